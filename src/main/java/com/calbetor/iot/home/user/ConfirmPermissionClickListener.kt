/*
 * Passes the adapter's selected devices to the fragment's listener, if one is set, and closes the
 * fragment either way.
 */
package com.calbetor.iot.home.user

import android.view.View

class ConfirmPermissionClickListener(internal var fragment: SelectUserPermissionFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val selectList = fragment.adapter.getSelectLists()
        if (fragment.listener != null) {
            fragment.listener.onDevicesSelected(selectList)
        }
        fragment.dismiss()

    }
}
