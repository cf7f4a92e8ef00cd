/*
 * Observer for handling one type "3" item through the batch endpoint. Failure toasts the server
 * message. Success flags the item at position as handled and rebinds just that row.
 */
package com.calbetor.iot.home.warn

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

class HandleWranCallback(private val activity: WranListActivity,
                         private val position: Int,
                         hostActivity: Activity) : LoadingResultObserver<Any>(hostActivity) {

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }

    override fun onSuccess(result: Any?) {
        activity.showToast("处理完成")
        activity.wrans[position].handle = true
        activity.listProxy.adapter.notifyItemChanged(position)
    }
}
