package com.calbetor.iot.home.ggp

import android.widget.TextView
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R
import kotlin.jvm.internal.Ref

/**
 * ref holds the isCollect value read before the request, so the state shown on success is its
 * negation.
 */
class CollectStatusCallback(
    private val outer: CollectClickListener,
    private val ref: Ref.ObjectRef<Boolean?>
) : ResultObserver<Any>() {

    override fun onSuccess(result: Any?) {
        // The selected state, activity.device and the status text are all updated from the same
        // negated value.
        outer.activity.findViewById<TextView>(R.id.tv_status).isSelected = !ref.element!!
        outer.activity.device?.isCollect = !ref.element!!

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
