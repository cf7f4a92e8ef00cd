/*
 * Reports the resend request's result on the user details screen as a toast: the server message on
 * failure, a fixed text on success.
 */
package com.calbetor.iot.home.user

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

class ResendCodeObserver(private val resendListener: ResendClickListener, activity: Activity) : LoadingResultObserver<Any>(activity) {


    override fun onFailure(code: Int, message: String?) {
        resendListener.owner.activity.showToast(message!!)
    }

    override fun onSuccess(t: Any?) {
        resendListener.owner.activity.showToast("重新发送成功")
    }
}
