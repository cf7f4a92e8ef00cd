/*
 * Opens the electricity screen for the device that DeviceDetailActivity is showing.
 */
package com.calbetor.iot.home.devices

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.electric.ElectricActivity

class ElectricClickListener(private val activity: DeviceDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, ElectricActivity::class.java)
        // Passes the deviceId as the "id" extra; it is read when the row is clicked.
        intent.putExtra("id", activity.deviceId)
        activity.startActivity(intent)
    }
}
