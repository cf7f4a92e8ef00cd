/*
 * Handles the switch-status list loaded for the add-timer screen. Both outcomes first hide the
 * loading indicator. Failure shows the message as a toast. Success marks the channels already used
 * by the timer being edited, then hands the list to the adapter.
 */
package com.calbetor.iot.home.ggp

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.GGPSwitchStatus
import app.util.Logger
import app.util.StringUtils

class GGPAddTimeSwitchCallback(private val activity: GGPAddTimeSwitchActivity) : ResultObserver<List<GGPSwitchStatus>>() {


    override fun onFailure(code: Int, msg: String?) {
        activity.dismissLoading()
        activity.showToast(msg!!)
    }

    override fun onSuccess(statusList: List<GGPSwitchStatus>?) {
        activity.dismissLoading()
        if (statusList == null) {
            return
        }
        // timeSwithc.addr is a comma-separated channel list; for example "1,3" flags the statuses
        // whose addr is 1 or 3 as selected.
        if (activity.timeSwithc != null) {//选中定时开关中已有的通道
            val addrs = StringUtils.split(activity.timeSwithc!!.addr, ",")
            Logger.log("dev", "channelList==" + addrs.toString())
            for (addr in addrs) {
                var pos = 0
                for (status in statusList) {
                    if (addr == status.addr.toString()) {
                        statusList[pos].select = true
                        Logger.log("dev", "选中==" + pos.toString() + "|channel:" + addr)
                    }
                    pos++
                }
            }
        }

        activity.adapter.replaceItems(statusList)
    }
}
