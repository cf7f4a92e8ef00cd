/*
 * Sends the chosen network to the device at iotInfo.setWifiPath. The loading shown here stays up
 * for SetWifiObserver, which also gets ssid and pwd.
 */
package com.calbetor.iot.home.wifi

import android.view.View
import android.widget.TextView
import app.util.StringUtils
import com.calbetor.iot.R
import com.calbetor.iot.api2.SystemApi
import com.calbetor.iot.widgets.ClearEditText

/**
 * 保存：把选中的WiFi和密码发给设备 (CMD=SETWIRELESS); SetWifiObserver handles the answer.
 */
class WifiConfigClickListener(val activity: SetDeviceWifiActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ssid = activity.findViewById<TextView>(R.id.tv_select).text.toString()
        val pwd = activity.findViewById<ClearEditText>(R.id.et_pwd).text.toString()
        // Both values are read before this check, and only the SSID has to be non-empty, so an
        // empty password is sent as it stands.
        if (StringUtils.isEmpty(ssid)) {
            activity.showToast("请选择WiFi")
            return
        }
        activity.showDefaultLoading()
        SystemApi.setWirelessConfig(activity.iotInfo.setWifiPath, ssid, pwd, SetWifiObserver(this, ssid, pwd))
    }
}
