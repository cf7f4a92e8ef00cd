/*
 * Opens SetWifiHintGGPActivity for the current device, with its deviceId under "id".
 */
package com.calbetor.iot.home.ggp

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.wifi.SetWifiHintGGPActivity

class SetWifiClickListener(private val activity: GGPDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, SetWifiHintGGPActivity::class.java)
        intent.putExtra("id", activity.deviceId)
        // device is filled by GGPDetailCallback; until then the "name" extra is left out rather
        // than sent as null.
        if (activity.device != null) {
            intent.putExtra("name", activity.device!!.tag)
        }
        activity.startActivity(intent)
    }
}
