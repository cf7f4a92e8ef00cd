package com.calbetor.iot.home.wifi

import com.calbetor.iot.common.utils.UDPInfo
import com.calbetor.iot.model.ServerInfoUdp
import java.net.DatagramPacket

/**
 * Waits once, up to 6 s as the app's own discovery does, for the device's answer. What it says
 * goes into info (no answer or an unreadable one leaves info without LOGINID), then goNext runs on
 * the UI thread.
 */
internal class UdpReceiveRunnable(private val activity: SetWifiHintActivity, private val packet: DatagramPacket) : Runnable {
    override fun run() {
        activity.mUDPBroadCaster.receive(6000, packet)
        // Only the packet's own packet.length bytes are decoded, not the rest of the buffer.
        activity.info = UDPInfo.parse(String(packet.data, 0, packet.length, Charsets.UTF_8)) ?: ServerInfoUdp()
        activity.cancelReciver()
        activity.runOnUiThread { activity.goNext() }
    }
}
