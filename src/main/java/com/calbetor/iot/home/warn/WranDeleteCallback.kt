/*
 * Observer for the delete request of types other than "3". Failure toasts the server message.
 * Success toasts and removes the row at position from the adapter.
 */
package com.calbetor.iot.home.warn

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

class WranDeleteCallback(private val activity: WranListActivity,
                         private val position: Int,
                         hostActivity: Activity) : LoadingResultObserver<Any>(hostActivity) {

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }

    override fun onSuccess(result: Any?) {
        activity.showToast("删除成功")
        activity.listProxy.adapter.removeItem(position)
    }
}
