/*
 * Handles the reply to the collect toggle. On failure it shows the message. On success it sets
 * tv_status and the activity's stored device to the state opposite the one captured at click time.
 */
package com.calbetor.iot.home.devices

import android.widget.TextView
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R

/**
 * collect holds the isCollect value captured at click time. The new state is that value
 * negated.
 */
class CollectToggleCallback internal constructor(private val owner: CollectToggleClickListener,
                            private val collect: Boolean) : ResultObserver<Any>() {
    override fun onFailure(code: Int, msg: String?) {
        owner.activity.showToast(msg)
    }

    override fun onSuccess(result: Any?) {
        owner.activity.findViewById<TextView>(R.id.tv_status).isSelected = !collect
        if (owner.activity.device != null) {
            owner.activity.device!!.isCollect = !collect
        }

        // The label is read back from the device that was just updated. For example, collect=false
        // at click time ends with isCollect=true and the device_use_yes text.
        val isCollect = owner.activity.device!!.isCollect
        if (isCollect) {
            owner.activity.findViewById<TextView>(R.id.tv_status).setText(R.string.device_use_yes)
        } else {
            owner.activity.findViewById<TextView>(R.id.tv_status).setText(R.string.device_use_no)
        }
    }
}
