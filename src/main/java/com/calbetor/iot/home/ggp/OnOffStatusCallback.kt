/*
 * Applies a polled switch-status list to the on-off screen, redrawing it only when the combined
 * state of the switches has changed.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.LinearLayout
import com.selmedor.framework.rx.ResultObserver
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.model.GGPSwitchStatus
import app.util.Logger

class OnOffStatusCallback(private val activity: OnOffActivity) : ResultObserver<List<GGPSwitchStatus>>() {

    override fun onSuccess(statusList: List<GGPSwitchStatus>?) {
        // A null list hides the road info and the title bar's right button, and leaves the stored
        // list and fingerprint untouched.
        if (statusList == null) {
            val llRoadInfo = activity.findViewById<LinearLayout>(R.id.ll_road_info)
            llRoadInfo.visibility = View.GONE

            val myTitleBar = activity.findViewById<MyTitleBar>(R.id.my_titlebar)
            myTitleBar.setRightVisible(View.GONE)

            return
        }
        activity.listGGPSwitchStatus = statusList
        // Each status's state is appended into one fingerprint string; for example, states 1, 0, 1
        // give "101".
        var openStatuStr = ""
        for (status in statusList) {
            openStatuStr += status.getState()
        }

        // listGGPSwitchStatus has already been updated above, even when this early return skips
        // the redraw.
        if (openStatuStr == activity.oldOpenStatuStr) {
            Logger.log(activity.logTag, "数据是一样==" + activity.oldOpenStatuStr)
            return
        }
        activity.oldOpenStatuStr = openStatuStr

        activity.getSwitchAdapter().replaceItems(activity.listGGPSwitchStatus)
        activity.updatePosition(activity.nowPosition)
    }

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }
}
