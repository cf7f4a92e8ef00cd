/*
 * Shows a confirmation dialog that formats the user's mobile number into a string resource; the
 * second button hands off to ResendClickListener, which sends the request.
 */
package com.calbetor.iot.home.user

import android.view.View
import app.util.DialogUtils
import com.calbetor.iot.R

class ResendConfirmClickListener(val activity: UserDetailsActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        val msg = activity.resources.getString(R.string.dialog_resend_msg)
        DialogUtils.showConfirmDialog(activity, String.format(msg, activity.user.mobile), "取消", "确定", NoOpClickListener, ResendClickListener(this))

    }

}
