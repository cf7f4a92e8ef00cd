package com.calbetor.iot.home.warn

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

/**
 * hostActivity drives the loading observer. activity is used for toasts and the list.
 */
class WranDeleteByDeviceCallback(private val activity: WranListActivity, private val position: Int, hostActivity: Activity)
    : LoadingResultObserver<Any>(hostActivity) {

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }

    override fun onSuccess(result: Any?) {
        activity.showToast("删除成功")
        // Removes the row at the click-time position once the server confirms.
        activity.listProxy.adapter.removeItem(position)
    }
}
