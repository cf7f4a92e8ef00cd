/*
 * Opens TimeSwitchActivity for the device shown in DeviceDetailActivity, passing its deviceId as
 * the "id" extra.
 */
package com.calbetor.iot.home.devices

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.time.TimeSwitchActivity

internal class OpenTimeSwitchClickListener(val activity: DeviceDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, TimeSwitchActivity::class.java)
        intent.putExtra("id", activity.deviceId)
        activity.startActivity(intent)
    }
}
