/*
 * Opens the detail screen for a tapped device in the room detail list. The target is chosen by the
 * device's pcode, and the device's tag and id are passed as the "title" and "id" extras.
 */
package com.calbetor.iot.home.room

import android.content.Intent
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.home.devices.DeviceDetailActivity
import com.calbetor.iot.home.ggp.GGPDetailActivity

class RoomDetailItemClickListener(private val activity:RoomDetailActivity):OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        val intent: Intent
        // Only pcode "3" leads somewhere else, to GGPDetailActivity; "1" and any other value,
        // including null, open DeviceDetailActivity.
        if("1" == activity.deviceList[position].pcode){
            intent = Intent(activity, DeviceDetailActivity::class.java)

        }else if("3" == activity.deviceList[position].pcode){
            intent = Intent(activity, GGPDetailActivity::class.java)
        }else{
            intent = Intent(activity, DeviceDetailActivity::class.java)

        }
        intent.putExtra("title",activity.deviceList[position].tag)
        intent.putExtra("id",activity.deviceList[position].id)
        activity.startActivity(intent)
    }

}
