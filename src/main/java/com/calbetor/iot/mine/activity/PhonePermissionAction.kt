/*
 * Handles the RxPermissions result for CallPhoneClickListener. A grant opens the dialer with the
 * number shown in tv_phone, and a denial shows a toast.
 */
package com.calbetor.iot.mine.activity

import android.widget.TextView
import app.core.base.util.PhoneUtils
import com.calbetor.iot.R
import rx.functions.Action1

class PhonePermissionAction
(private val clickListener: CallPhoneClickListener) : Action1<Boolean> {

    // A null result matches neither branch and does nothing.
    override fun call(granted: Boolean?) {
        if (granted == true) {
            // Dashes are stripped, so "400-123-4567" becomes "4001234567", and the dial Intent
            // also replaces the activity's own intent.
            clickListener.activity.intent = PhoneUtils.getDialIntent(clickListener.activity.findViewById<TextView>(R.id.tv_phone).text.toString().replace("-", ""))
            clickListener.activity.startActivity(clickListener.activity.intent)
        } else if (granted == false) {
            clickListener.activity.showToast("请同意拨号权限")
        }
    }
}
