/*
 * Opens the permission picker, building it and attaching its selection callback only on the first
 * click; later clicks reshow the instance cached on the activity.
 */
package com.calbetor.iot.home.user

import android.view.View

class PermissionDialogClickListener(val activity: UserDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        var dialog = activity.selectPermissionDialog
        if (dialog == null) {
            dialog = SelectUserPermissionFragment.newInstance(activity.roomId, activity.nowStrList)
            activity.selectPermissionDialog = dialog
            dialog.setOkListener(PermissionSelectCallback(this))
        }
        dialog.show(activity.supportFragmentManager, "selectPermissionDialog")

    }
}
