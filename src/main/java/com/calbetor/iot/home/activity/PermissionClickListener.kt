/*
 * Requests the activity's location permissions on click; LocationPermissionCallback receives true
 * only if all of them are granted.
 */
package com.calbetor.iot.home.activity

import android.view.View
import com.tbruyelle.rxpermissions.RxPermissions

class PermissionClickListener(val activity: AddAddressActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        RxPermissions(activity)
                .request(*activity.permissions)
                .subscribe(LocationPermissionCallback(this))
    }
}
