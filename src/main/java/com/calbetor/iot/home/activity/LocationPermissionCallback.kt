/*
 * Receives the location-permission result: when granted it opens LocationActivity and waits for
 * its result through PositionResultListener, and when denied it shows a toast asking for the
 * permission.
 */
package com.calbetor.iot.home.activity

import android.content.Intent
import com.selmedor.framework.utils.skip.RxActivityResult

class LocationPermissionCallback(val holder: PermissionClickListener) : rx.functions.Action1<Boolean> {
    override fun call(success: Boolean?) {
        // The value is nullable, and null matches neither branch, so it does nothing.
        if (success==true) {
            holder.activity.intent = Intent(holder.activity, LocationActivity::class.java)
            RxActivityResult(holder.activity).startWithListener(
                    holder.activity.intent,
                    PositionResultListener(this)
            )
        } else if (success==false) {
            holder.activity.showToast("请同意定位权限")
        }
    }
}
