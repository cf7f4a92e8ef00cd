package com.calbetor.iot.home.wifi

import com.calbetor.iot.common.udp.UdpBroadcast
import com.calbetor.iot.common.udp.UdpCallback
import com.calbetor.iot.common.udp.UdpResult
import com.calbetor.iot.common.utils.UDPInfo
import com.calbetor.iot.model.ServerInfoUdp

/**
 * The device's answer to scan()'s handshake: its XML goes into info, the broadcast stops and
 * goNext runs (callbacks arrive on the main thread).
 */
internal class WifiHintSubscriber(private val activity: SetWifiHintActivity) : UdpCallback() {
    override fun onSuccess(result: UdpResult) {
        activity.info = UDPInfo.parse(String(result.data, Charsets.UTF_8)) ?: ServerInfoUdp()
        UdpBroadcast.getInstance().cancel()
        activity.goNext()
    }
}
