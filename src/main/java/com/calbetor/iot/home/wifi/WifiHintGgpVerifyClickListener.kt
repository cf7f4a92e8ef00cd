/*
 * Each tap goes straight to goNext, with no check and no request.
 */
package com.calbetor.iot.home.wifi

import android.view.View

/**
 * 下一步：进入网关的WiFi设置
 */
internal class WifiHintGgpVerifyClickListener(private val activity: SetWifiHintGGPActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.goNext()
    }
}
