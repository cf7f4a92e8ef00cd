/*
 * Hint screen shown before the device is connected to Wi-Fi. initView reads the device id and name
 * from the launching Intent and binds the next button to WifiHintGgpVerifyClickListener. goNext
 * hides the loading indicator, passes both values on to SetDeviceWifiGGPActivity and closes this
 * screen. initData only logs the local IP and broadcast address.
 */
package com.calbetor.iot.home.wifi

import android.content.Intent
import android.widget.Button
import app.util.Logger
import com.selmedor.framework.base.BaseActivity
import com.calbetor.iot.R
import com.calbetor.iot.common.udp.ShakeData
import com.calbetor.iot.common.util.IotUtils

/**
 * << 连接WIFI >> 界面
 *
 */
class SetWifiHintGGPActivity : BaseActivity() {
    /**
     * Stays 0 when the launching Intent has no "id" extra.
     */
    private var deviceId: Long = 0
    private var deviceName: String = ""

    val DEST_PORT: Int = ShakeData.ShakeConstants.PORT_SEND
    val LOCAL_PORT: Int = ShakeData.ShakeConstants.PORT_RECEIVE
    var isClosed: Boolean = false

    /**
     * 跳转到连接设备
     */
    internal fun goNext() {
        dismissLoading()
        val intent = Intent(this, SetDeviceWifiGGPActivity::class.java)
        intent.putExtra("id", deviceId)
        intent.putExtra("name", deviceName)
        startActivity(intent)
        // Closing here removes this hint screen from the back stack, so Back from the next screen
        // skips it.
        finish()
    }

    override fun getContentView(): Int {
        return R.layout.activity_setwifi_hint_ggp
    }

    override fun initView() {

        if (intent.hasExtra("id")) {
            deviceId = intent.getLongExtra("id", 0)
        }
        if (intent.hasExtra("name")) {
            // Throws if "name" is present but holds null or a non-String value, because
            // getStringExtra then returns null.
            deviceName = intent.getStringExtra("name")!!
        }

        findViewById<Button>(R.id.btn_next).setOnClickListener(WifiHintGgpVerifyClickListener(this))
    }

    override fun initData() {
        Logger.log("dev", "本地IP：${IotUtils.getLocalIp()}|广播地址:${IotUtils.getBroadcastAddress(this).getHostAddress()}")
    }
}
