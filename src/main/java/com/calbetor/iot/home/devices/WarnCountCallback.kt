/*
 * Turns the result of the warning query into the badge on the detail screen, choosing the
 * background, the text and the visibility from value1.
 */
package com.calbetor.iot.home.devices

import android.view.View
import android.widget.TextView
import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.R
import com.calbetor.iot.model.Wran

class WarnCountCallback(private val activity: DeviceDetailActivity) : ResultObserver<PageList<Wran>>() {
    /**
     * Failures are ignored, so the badge keeps its previous state.
     */
    override fun onFailure(code: Int, msg: String?) {

    }

    override fun onSuccess(payload: PageList<Wran>?) {
        if (payload == null) {
            return
        }
        // For example, 150 gives red_dot_three and "99+", 5 gives red_dot and "5", and 0 hides the
        // badge.
        if (payload.value1!! > 0) {
            if (payload.value1!! > 9) {
                activity.findViewById<TextView>(R.id.tv_warn_count).setBackgroundResource(R.drawable.red_dot_three)
            } else {
                activity.findViewById<TextView>(R.id.tv_warn_count).setBackgroundResource(R.drawable.red_dot)
            }
            activity.findViewById<TextView>(R.id.tv_warn_count).text = if (payload.value1!! > 99) "99+" else payload.value1!!.toString()
            activity.findViewById<TextView>(R.id.tv_warn_count).visibility = View.VISIBLE
        } else {
            // INVISIBLE, not GONE, so the badge keeps its space in the layout.
            activity.findViewById<TextView>(R.id.tv_warn_count).visibility = View.INVISIBLE
        }
    }
}
