/*
 * Reads the et_pwd field from the dialog's view; if it is empty, shows a toast and stays open,
 * otherwise hands the text to the listener when set and closes the dialog.
 */
package com.calbetor.iot.common.view

import android.text.TextUtils
import android.view.View
import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText
import app.util.ToastUtil

internal class InputDevicePwdConfirmListener(private val dialog: InputDevicePwdDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        val etPwd = dialog.view!!.findViewById<ClearEditText>(R.id.et_pwd)
        if (TextUtils.isEmpty(etPwd.text)) {
            ToastUtil.showToast("设备密码不能为空")
            return
        }
        if (dialog.listener != null) {
            dialog.listener!!.onInput(etPwd.text.toString())
        }
        dialog.dismissSafely()
    }
}
