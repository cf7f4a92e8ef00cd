/*
 * Same handling as OnOffStatusCallback: stores the polled switch list on OnOffActivity and redraws
 * it only when the switches' states differ from the last set drawn.
 */
package com.calbetor.iot.home.ggp

import android.view.View
import android.widget.LinearLayout
import com.selmedor.framework.rx.ResultObserver
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.model.GGPSwitchStatus
import app.util.Logger

class OnOffStatusObserver(val activity: OnOffActivity) : ResultObserver<List<GGPSwitchStatus>>() {

    override fun onSuccess(statusList: List<GGPSwitchStatus>?) {
        // With no list there is nothing to show, so the road info block and the title bar's right
        // action are hidden.
        if (statusList == null) {
            val llRoadInfo = activity.findViewById<LinearLayout>(R.id.ll_road_info)
            llRoadInfo.visibility = View.GONE

            val myTitleBar = activity.findViewById<MyTitleBar>(R.id.my_titlebar)
            myTitleBar.setRightVisible(View.GONE)

            return
        }
        activity.listGGPSwitchStatus = statusList
        var openStatuStr = ""
        for (status in statusList) {
            openStatuStr += status.getState()
        }

        if (openStatuStr == activity.oldOpenStatuStr) {
            Logger.log(activity.logTag, "数据是一样==" + activity.oldOpenStatuStr)
            return
        }
        // Storing the new fingerprint makes the next identical result skip the adapter reset.
        // updatePosition then re-applies nowPosition to the fresh items.
        activity.oldOpenStatuStr = openStatuStr

        activity.getSwitchAdapter().replaceItems(activity.listGGPSwitchStatus)

        activity.updatePosition(activity.nowPosition)

    }

    override fun onFailure(code: Int, msg: String?) {
        activity.showToast(msg!!)
    }
}
