/*
 * Response handler for the favourite toggle that CollectClickListener starts. On success it writes
 * the negated pre-request value into both the tv_status selected state and device.isCollect, then
 * picks the yes or no text from the device copy. On failure it only shows the message, so the view
 * and the device keep their old state.
 */
package com.calbetor.iot.home.ggp

import android.widget.TextView
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R

/**
 * isCollect is the value read before the request, so the state shown on success is its
 * negation.
 */
class CollectStatusCallback(
    private val outer: CollectClickListener,
    private val isCollect: Boolean
) : ResultObserver<Any>() {

    override fun onSuccess(result: Any?) {
        outer.activity.findViewById<TextView>(R.id.tv_status).isSelected = !isCollect
        outer.activity.device?.isCollect = !isCollect

        if (outer.activity.device?.isCollect!!) {
            outer.activity.findViewById<TextView>(R.id.tv_status).setText(R.string.device_use_yes)
        } else {
            outer.activity.findViewById<TextView>(R.id.tv_status).setText(R.string.device_use_no)
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        outer.activity.showToast(msg)
    }
}
