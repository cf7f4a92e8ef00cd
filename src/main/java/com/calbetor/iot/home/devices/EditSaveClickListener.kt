/*
 * Validates the device editor's form and submits it: an empty code or tag shows that field's hint
 * as a toast, otherwise the device is added, first asking for a password when the looked-up device
 * has type 1.
 */
package com.calbetor.iot.home.devices

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calbetor.iot.R
import com.calbetor.iot.common.view.InputDevicePwdDialog
import com.calbetor.iot.widgets.ClearEditText

class EditSaveClickListener(val activity: EditDeviceInfoActivity): View.OnClickListener {

    override fun onClick(view: View) {
        // The code is saved on the activity even when validation then fails.
        activity.code = activity.findViewById<ClearEditText>(R.id.et_code).text.toString()
        val tag = activity.findViewById<TextView>(R.id.tv_select_tag).text.toString()
        if (TextUtils.isEmpty(activity.code)) {
            activity.showToast(activity.findViewById<ClearEditText>(R.id.et_code).hint.toString())
            return
        }
        if (TextUtils.isEmpty(tag)) {
            activity.showToast(activity.findViewById<TextView>(R.id.tv_select_tag).hint.toString())
            return
        }
        activity.run {
            if (device != null && device!!.type == 1) {
                val pwdDialog = InputDevicePwdDialog()
                pwdDialog.setPasswordInputListener(PasswordInputCallback(this@EditSaveClickListener, tag))
                pwdDialog.show(supportFragmentManager, "inputDevicePwdDialog")
            } else {
                // Other types, or no looked-up device, are added with an empty password.
                addDevice(tag, "")
            }
        }
    }
}
