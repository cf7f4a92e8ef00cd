/*
 * Opens UserListActivity for the current room, with roomId as "id" and the tv_info text as
 * "title". The title therefore includes any rename RoomNameSaveObserver has already written there.
 */
package com.calbetor.iot.home.room

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calbetor.iot.R
import com.calbetor.iot.home.user.UserListActivity

class RoomUserListClickListener (val activity:RoomDetailActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity,UserListActivity::class.java)
        intent.putExtra("id",activity.roomId)
        val title = activity.findViewById<TextView>(R.id.tv_info).text.toString()
        intent.putExtra("title",title)
        activity.startActivity(intent)
    }

}
