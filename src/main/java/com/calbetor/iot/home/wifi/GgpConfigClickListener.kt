/*
 * Keeps the gateway's network on the phone and does not send it to the gateway. The SSID comes
 * from tv_select and the password from et_pwd.
 */
package com.calbetor.iot.home.wifi

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.StringUtils
import com.calbetor.iot.R
import org.simple.eventbus.EventBus

/**
 * 保存：网关的WiFi名称和密码存在手机上，详情页显示新的WiFi名称
 */
internal class GgpConfigClickListener(private val activity: SetDeviceWifiGGPActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ssid = activity.findViewById<TextView>(R.id.tv_select).text.toString()
        // Only the SSID is checked, so an empty password is saved as it stands.
        if (StringUtils.isEmpty(ssid)) {
            activity.showToast("请选择WiFi")
            return
        }
        activity.saveWifiInfoToLocal(ssid, activity.findViewById<EditText>(R.id.et_pwd).text.toString())
        // Every subscriber tagged "updateWifiName" receives the SSID string.
        EventBus.getDefault().post(ssid, "updateWifiName")
        activity.showSaveSuccess()
        activity.finish()
    }
}
