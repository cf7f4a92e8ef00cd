/*
 * Forwards a row click in RoomDetailActivity to that activity's item click listener, using the
 * bound position.
 */
package com.calbetor.iot.home.room

import android.view.View

class RoomDeviceItemClickListener(private val activity:RoomDetailActivity,private val position: Int):View.OnClickListener {
    override fun onClick(v: View) {
        activity.onItemClickListener().onItemClick(v,position)
    }
}
