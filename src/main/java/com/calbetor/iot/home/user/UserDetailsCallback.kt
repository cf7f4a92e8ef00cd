/*
 * Handles the save reply for user details: success shows the activity's saved notice, and failure
 * toasts the server message.
 */
package com.calbetor.iot.home.user

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

class UserDetailsCallback(private val activity: UserDetailsActivity, hostActivity: Activity) : LoadingResultObserver<Any>(hostActivity) {

    override fun onSuccess(result: Any?) {
        activity.showSaveSuccess()
    }

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }
}
