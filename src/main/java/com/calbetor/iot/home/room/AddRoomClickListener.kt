/*
 * Opens AddRoomActivity from the room list when clicked, passing the list activity's id in the
 * "id" extra.
 */
package com.calbetor.iot.home.room

import android.content.Intent
import android.view.View
import com.calbetor.iot.home.activity.AddRoomActivity

/**
 * 添加房间
 *
 */
internal class AddRoomClickListener(private val activity: RoomListActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, AddRoomActivity::class.java)
        intent.putExtra("id", activity.id)
        activity.startActivity(intent)
    }
}
