/*
 * Starts AddDeviceActivity from the room detail screen and passes the activity's roomId under the
 * "id" extra.
 */
package com.calbetor.iot.home.room

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.devices.AddDeviceActivity

class RoomAddDeviceClickListener(private val activity:RoomDetailActivity):View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity,AddDeviceActivity::class.java)
        intent.putExtra("id",activity.roomId)
        activity.startActivity(intent)
    }
}
