/*
 * Opens DeviceDetailActivity for the device tapped on RoomDetailNormalActivity, with no branching
 * on pcode. The position indexes the activity's deviceList, and the device's tag and id go out as
 * the "title" and "id" extras.
 */
package com.calbetor.iot.home.room

import android.content.Intent
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.home.devices.DeviceDetailActivity

class RoomDetailNormalItemClickListener(private val activity:RoomDetailNormalActivity):OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        val intent = Intent(activity, DeviceDetailActivity::class.java)

        intent.putExtra("title",activity.deviceList[position].tag)
        intent.putExtra("id",activity.deviceList[position].id)
        activity.startActivity(intent)
    }

}
