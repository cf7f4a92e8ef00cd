/*
 * Discovery screen shown before setting device Wi-Fi. scan broadcasts a ShakeData command, and
 * recvUDPBroadcast opens mUDPBroadCaster and reads replies on a background runnable. goNext then
 * forwards the found info, id and tag to SetDeviceWifiActivity. initView must run first, since it
 * creates mUDPBroadCaster. cancelReciver and onDestroy close it.
 */
package com.calbetor.iot.home.wifi

import android.content.Intent
import app.util.Logger
import app.util.StringUtils
import app.util.TaskExecutor
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.common.udp.ShakeData
import com.calbetor.iot.common.udp.UdpBroadcast
import com.calbetor.iot.common.util.IotUtils
import com.calbetor.iot.model.ServerInfoUdp
import kotlinx.android.synthetic.main.activity_setwifi_hint.*
import java.net.DatagramPacket
import java.net.InetAddress

class SetWifiHintActivity : BaseActivity() {

    internal lateinit var info: ServerInfoUdp
    private var id: Long = 0
    private var count: Int = 1
    private var tag: String = ""
    lateinit var mUDPBroadCaster: UDPBroadcaster

    val DEST_PORT = ShakeData.ShakeConstants.PORT_SEND
    val LOCAL_PORT = ShakeData.ShakeConstants.PORT_RECEIVE
    var isClosed = false

    override fun getContentView(): Int {
        return R.layout.activity_setwifi_hint
    }

    private fun scan() {
        val shakeData = ShakeData()
        shakeData.cmd = 1

        // The broadcast goes to DEST_PORT from LOCAL_PORT with a 10 000 ms timeout. Replies are
        // passed to WifiHintSubscriber.
        UdpBroadcast.getInstance().
                setData(ShakeData.toBytes(shakeData)).
                setTimeout(10 * 1000L).
                setPort(DEST_PORT).
                        setLocalPort(LOCAL_PORT).
                        setRetry(2, 3000).
                        execute(WifiHintSubscriber(this))
    }

    /**
     * Sets isClosed, which recvUDPBroadcast resets on each reopen, then closes the broadcaster.
     */
    internal fun cancelReciver() {
        isClosed = true
        mUDPBroadCaster.close()
    }

    internal fun goNext() {
        dismissLoading()
        // Moves on only once the device's LOGINID is non-empty. It passes info, id and tag under
        // the same keys that SetDeviceWifiActivity reads. finish removes this screen from the back
        // stack.
        if (info != null && !StringUtils.isEmpty(info.LOGINID)) {
            val intent = Intent(this, SetDeviceWifiActivity::class.java)
            intent.putExtra("object", info)
            intent.putExtra("id", id)
            intent.putExtra("name", tag)
            startActivity(intent)
            finish()
        } else {
            showToast("请先连接上设备的WiFi,确保在同一网络")
        }
    }

    /**
     * 搜索设备 监听返回的id IP 端口号 地址 等参数
     */
    internal fun recvUDPBroadcast() {

        //在主线程发送小会出现错误：
        //android.os.NetworkOnMainThreadException

        isClosed = false
        // Opens with the same port pair that scan uses.
        mUDPBroadCaster.open(DEST_PORT, LOCAL_PORT)
        // DatagramPacket holds at most 1024 bytes, and the rest of any longer reply is discarded.
        val buffer = ByteArray(1024)
        val dp = DatagramPacket(buffer, buffer.size)

        val runnable = UdpReceiveRunnable(this, dp)
        TaskExecutor.getInstance().execute(runnable)
    }

    override fun initData() {

        //获取IP地址等相关信息
        val ip: String = IotUtils.getLocalIp()// 获得本机IP 用于局域网的通信
        // Only logs the local IP and broadcast address; neither value is kept.
        val netAddress: InetAddress = IotUtils.getBroadcastAddress(this)
        Logger.debug("qpr", "本地IP：" + ip + "|广播地址:" + netAddress.hostAddress)
    }

    override fun initView() {
        if (intent.hasExtra("id")) id = intent.getLongExtra("id", 0)
        if (intent.hasExtra("name")) tag = intent.getStringExtra("name")

        mUDPBroadCaster = UDPBroadcaster(this)

        btn_next.setOnClickListener(WifiHintVerifyClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelReciver()
    }

    private fun addLog(text: String) {
        var log = text
        // Appends a newline only when the text has none anywhere. For example, "abc" becomes
        // "abc\n", while "a\nb" is logged unchanged.
        if (!log.contains("\n")) {
            log = "$log\n"
        }
        Logger.debug("qpr", log)
    }

}
