package com.calbetor.iot.home.check

import app.util.StringUtils
import com.calbetor.iot.common.utils.UDPInfo
import java.net.DatagramPacket

/**
 * Keeps listening until the activity closes. Each round waits 500 ms, then blocks for up to 10000
 * ms for one packet.
 */
internal class UdpReceiveRunnable(val activity:SelfCheckActivity, val packet:DatagramPacket): Runnable{
    override fun run() {
        while (!activity.isClosed) {
            activity.count++
            activity.addLog(" ===data接受开始====" + activity.count)
            try {
                Thread.sleep(500)
            } catch (e: Exception) {
                e.printStackTrace()
                activity.addLog("接受报错")
            }
            activity.mUDPBroadCaster.receive(10000, packet)
            val data = packet.data
            // Only the packet's own packet.length bytes are decoded, not the rest of the buffer.
            val str = String(data, 0, packet.length, kotlin.text.Charsets.UTF_8)
            activity.addLog(" data: $str")

            activity.info = UDPInfo.parse(str)

            activity.addLog(" 解析后: "+ activity.info)

            activity.addLog(" addr: "+ packet.address)
            activity.addLog(" port: "+ packet.port)

            // The receiver is cancelled before the result is checked, so this happens on both
            // outcomes.
            activity.cancelReciver()

            // Without a LOGINID, the user is hinted from the UI thread; the receiver is closed by
            // now, so the loop then ends.
            if (activity.info == null || StringUtils.isEmpty(activity.info!!.getLOGINID())){
                activity.runOnUiThread(WifiHintRunnable(this))
                continue
            }
            activity.excuteSelfCheck(activity.info!!)
        }
    }

}
