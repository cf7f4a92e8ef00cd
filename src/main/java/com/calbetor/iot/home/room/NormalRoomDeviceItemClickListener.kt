/*
 * Forwards a row click on RoomDetailNormalActivity to that activity's item click listener, using
 * the bound position.
 */
package com.calbetor.iot.home.room

import android.view.View

class NormalRoomDeviceItemClickListener(private val activity:RoomDetailNormalActivity,private val position: Int):View.OnClickListener {
    override fun onClick(v: View) {
        activity.onItemClickListener().onItemClick(v,position)
    }
}
