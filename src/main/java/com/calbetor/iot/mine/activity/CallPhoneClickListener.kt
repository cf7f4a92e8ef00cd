/*
 * On click, requests the phone permissions the about screen supplies, and PhonePermissionAction
 * then dials or shows a toast depending on the grant result.
 */
package com.calbetor.iot.mine.activity

import android.view.View
import com.tbruyelle.rxpermissions.RxPermissions

/**
 * 跳转到拨号界面
 */

class CallPhoneClickListener(internal val activity: AboutActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        RxPermissions(activity).request(*activity.getPhonePermissions()).subscribe(PhonePermissionAction(this))
    }
}
