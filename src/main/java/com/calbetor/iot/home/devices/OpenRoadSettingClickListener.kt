/*
 * Starts RoadSetingActivity and passes DeviceDetailActivity's deviceId as the "id" extra. The
 * listener keeps no state of its own between clicks.
 */
package com.calbetor.iot.home.devices

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.road.RoadSetingActivity

internal class OpenRoadSettingClickListener(private val activity: DeviceDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, RoadSetingActivity::class.java)
        intent.putExtra("id", activity.deviceId)
        activity.startActivity(intent)
    }
}
