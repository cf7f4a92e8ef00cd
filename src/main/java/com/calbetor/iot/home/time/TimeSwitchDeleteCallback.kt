/*
 * Handles the delete-timer reply: on success it removes the row at the listener's stored position
 * from the list adapter, and on failure it toasts the server message.
 */
package com.calbetor.iot.home.time

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

class TimeSwitchDeleteCallback internal constructor(private val listener: TimeSwitchDeleteClickListener, activity: Activity) : LoadingResultObserver<Any>(activity) {

    override fun onSuccess(result: Any?) {
        val proxy = listener.activity.proxy
        proxy.adapter.removeItem(listener.position)
    }

    override fun onFailure(code: Int, msg: String?) {
        listener.activity.showToast(msg!!)
    }
}
