/*
 * Opens details for the tapped user. It records the tapped position in clickPos and passes the
 * user's id, with the list's id as "room_id".
 */
package com.calbetor.iot.home.user

import android.content.Intent
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener

internal class UserItemClickListener(private val activity: UserListActivity) : OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        activity.clickPos = position
        val detailIntent = Intent(activity, UserDetailsActivity::class.java)
        detailIntent.putExtra("id", activity.users[position].id)
        detailIntent.putExtra("room_id", activity.id)
        activity.startActivity(detailIntent)
    }
}
