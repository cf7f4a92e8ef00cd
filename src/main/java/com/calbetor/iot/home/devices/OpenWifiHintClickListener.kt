/*
 * Starts SetWifiHintActivity with the deviceId as the "id" extra. Once the loaded device is
 * available, its tag is also passed as "name".
 */
package com.calbetor.iot.home.devices

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.wifi.SetWifiHintActivity

internal class OpenWifiHintClickListener(private val activity: DeviceDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, SetWifiHintActivity::class.java)
        intent.putExtra("id", activity.deviceId)
        // Before DeviceDetailCallback has stored a device, the "name" extra is left out and only
        // "id" is sent.
        if (activity.device != null) {
            intent.putExtra("name", activity.device!!.tag)
        }
        activity.startActivity(intent)
    }
}
