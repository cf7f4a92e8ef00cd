package com.calbetor.iot.home

import android.content.Intent
import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import com.calbetor.iot.home.room.RoomListActivity

/**
 * Opens the room list of the clicked area.
 * @param fragment the host fragment
 */
internal class AreaItemClickListener(internal val fragment: HomeFragment) : OnItemClickListener {

  override fun onItemClick(view: View?, position: Int) {
    val targetIntent = Intent(fragment.activity!!, RoomListActivity::class.java)
    // RoomListActivity gets the area name as "title" and its id as "id". The position indexes
    // homeAdapter.items directly.
    targetIntent.putExtra("title", fragment.homeAdapter.items[position].name)
    targetIntent.putExtra("id", fragment.homeAdapter.items[position].id)
    fragment.startActivity(targetIntent)
  }
}
