/*
 * Asks for confirmation before removing a user, with the user's mobile in the message. Cancel does
 * nothing, and confirm runs UnbindClickListener.
 */
package com.calbetor.iot.home.user

import android.view.View
import app.util.DialogUtils
import com.calbetor.iot.R

class UserDeleteClickListener(val activity: UserDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val text = String.format(activity.resources.getString(R.string.dialog_remove_user), activity.user.mobile)
        DialogUtils.showConfirmDialog(activity, text, "取消", "确定",
                NoOpClickListener, UnbindClickListener(this))
    }

}
