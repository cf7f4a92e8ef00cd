/*
 * Opens a screen for the tapped room, chosen by role and binding. Managers get RoomDetailActivity,
 * and other users get RoomDetailNormalActivity for bound rooms or AddDeviceNormlaActivity
 * otherwise. Each branch then adds the room's id and name.
 */
package com.calbetor.iot.home.room

import android.content.Intent
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.home.devices.AddDeviceNormlaActivity
import com.calbetor.iot.model.Room

internal class RoomItemClickListener(private val activity: RoomListActivity) : OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        val proxy = activity.proxy
        val adapter = proxy.getAdapter()
        // The position indexes the adapter's current items, so it must match the list the adapter
        // shows.
        val room = adapter.getItems()[position] as Room
        val intent: Intent
        if (activity.isManager) {
            intent = Intent(activity, RoomDetailActivity::class.java)
            val bar = activity.findViewById<MyTitleBar>(R.id.my_titlebar)
            intent.putExtra("titleOne", bar.titlt)
        } else {
            if (room.isBind) {
                intent = Intent(activity, RoomDetailNormalActivity::class.java)
            } else {
                intent = Intent(activity, AddDeviceNormlaActivity::class.java)
                val bar = activity.findViewById<MyTitleBar>(R.id.my_titlebar)
                // The title bar text and room name are joined with no separator, so "Home" and
                // "Kitchen" give "HomeKitchen".
                intent.putExtra("name", "${bar.titlt}${room.name}")
            }
        }

        intent.putExtra("id", room.id)
        intent.putExtra("title", room.name)
        activity.startActivity(intent)
    }
}
