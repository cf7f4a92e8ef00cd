/*
 * Runs on the UI thread, dismisses the loading dialog, and shows a same-WiFi hint when no LOGINID
 * was received.
 */
package com.calbetor.iot.home.check

import app.util.StringUtils

internal class WifiHintRunnable(val parent: UdpReceiveRunnable) : Runnable {
    override fun run() {
        //数据未接收到，提示用户
        parent.activity.dismissLoading()
        if (parent.activity.info == null || StringUtils.isEmpty(parent.activity.info!!.getLOGINID())) {
            parent.activity.showToast("请确保空开与手机处于同一WiFi网络")
        }
    }
}
