/*
 * Handles the result of a terminal-list request for AddTimeSwitchActivity. Both paths first
 * dismiss the loading indicator. On failure, the message is shown as a toast. On success,
 * loadChannels flags each terminal whose addr appears in the comma-separated channel string of
 * activity.timeSwitch, then gives the list to activity.adapter.
 */
package com.calbetor.iot.home.time

import app.util.Logger
import app.util.StringUtils
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.Terminal

class ChannelSubscriber(private val activity: AddTimeSwitchActivity) : ResultObserver<List<Terminal>>() {
    override fun onSuccess(data: List<Terminal>?) {
        loadChannels(data)
    }

    override fun onFailure(code: Int, msg: String?) {
        activity.dismissLoading()
        activity.showToast(msg!!)
    }

    fun loadChannels(data: List<Terminal>?) {
        activity.dismissLoading()
        data ?: return
        activity.timeSwitch?.apply {
            // mark the terminals whose address is one of the switch's channels
            val channelList =  StringUtils.split(channel, ",")
            Logger.dc("dev", "channelList=="+channelList.toString())
            for (channelItem in channelList) {
                // i runs alongside forEach, so data[i] is the same terminal as it. With channel
                // "3,7", terminals with addr 3 and 7 are flagged. Flags are only set here, never
                // cleared.
                var i = 0
                data.forEach {
                    if (channelItem == it.addr.toString()) {
                        data[i].isSelect = true
                        Logger.dc("dev", "选中==" + i +"|channel:"+ channelItem)
                    }
                    i++
                }
            }
        }

        activity.adapter.replaceItems(data)
    }
}
