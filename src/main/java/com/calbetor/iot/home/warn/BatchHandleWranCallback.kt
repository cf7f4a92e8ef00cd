/*
 * Observer for the type "3" batch-handle request. Failure toasts the server message. Success
 * toasts, marks each collected index as handled in the activity's list, and redraws the adapter.
 */
package com.calbetor.iot.home.warn

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

/**
 * Completes the type "3" batch. unhandledIndices holds the indices of items that were unhandled
 * when clicked.
 */
class BatchHandleWranCallback(private val clickListener: HandleAllClickListener,
                              private val unhandledIndices: ArrayList<Int>,
                              activity: Activity):LoadingResultObserver<Any>(activity) {

    override fun onFailure(code: Int, msg: String?) {
        clickListener.activity.showToast(msg!!)
    }

    override fun onSuccess(result: Any?) {
        clickListener.activity.showToast("处理完成")
        // The indices are positions in wrans taken at click time, so they must still match the
        // list when the response arrives.
        unhandledIndices.forEach {
            clickListener.activity.wrans[it].handle = true
        }
        // A full refresh is used because the handled rows can be anywhere in the list.
        clickListener.activity.listProxy.adapter.notifyDataSetChanged()
    }
}
