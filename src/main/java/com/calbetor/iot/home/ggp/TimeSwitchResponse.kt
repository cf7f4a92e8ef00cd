/*
 * Handles the reply to a timer cancel: success removes the row at the listener's position from the
 * timer adapter, and failure shows the returned message as a toast.
 */
package com.calbetor.iot.home.ggp

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

class TimeSwitchResponse internal constructor(private val owner: TimeSwitchDeleteClickListener, activity: Activity): LoadingResultObserver<Any>(activity)  {

    override fun onSuccess(value: Any?) {
        owner.activity.proxy.adapter.removeItem(owner.position)
    }

    override fun onFailure(code: Int, message: String?) {
        owner.activity.showToast(message!!)
    }

}
