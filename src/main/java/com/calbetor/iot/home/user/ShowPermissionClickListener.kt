/*
 * Hides the keyboard and shows the device-permission dialog for AddUserActivity. The dialog is
 * created once and kept on the activity, so later clicks reopen the same fragment with its
 * selection.
 */
package com.calbetor.iot.home.user

import android.view.View
import com.calbetor.iot.R
import com.calbetor.iot.widgets.ClearEditText
import app.util.KeyboardUtils
import java.util.ArrayList

class ShowPermissionClickListener(val activity: AddUserActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        KeyboardUtils.hideSoftInput(activity, activity.findViewById<View>(R.id.et_phone) as ClearEditText)
        // The OK listener is attached only when the dialog is created, so a reused dialog keeps
        // it.
        if (activity.permissionDialog == null) {
            activity.permissionDialog = SelectUserPermissionFragment.newInstance(activity.id, ArrayList())
            activity.permissionDialog!!.setOkListener(SelectPermissionListener(this))
        }
        activity.permissionDialog!!.show(activity.supportFragmentManager, "selectPermissionDialog")
    }
}
