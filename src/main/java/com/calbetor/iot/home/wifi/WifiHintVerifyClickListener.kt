package com.calbetor.iot.home.wifi

import android.view.View

/**
 * 下一步：在局域网内查找设备；UdpReceiveRunnable then goes on to goNext with what the device said.
 */
internal class WifiHintVerifyClickListener(private val activity: SetWifiHintActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showDefaultLoading()
        activity.recvUDPBroadcast()
    }
}
