package com.calbetor.iot.home.warn

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

/**
 * Completes the batch for types other than "3". unhandledIndices holds the indices of items that
 * were unhandled when clicked.
 */
class BatchHandleWranByAutoIdCallback(private val clickListener: HandleAllClickListener,
                                      private val unhandledIndices: ArrayList<Int>,
                                      activity: Activity) : LoadingResultObserver<Any>(activity) {

    override fun onFailure(code: Int, msg: String?) {
        clickListener.activity.showToast(msg!!)
    }

    override fun onSuccess(result: Any?) {
        clickListener.activity.showToast("处理完成")
        unhandledIndices.forEach {
            clickListener.activity.wrans[it].handle = true
        }
        clickListener.activity.listProxy.adapter.notifyDataSetChanged()
    }
}
