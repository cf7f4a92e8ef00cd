/*
 * Forwards a click on a row's view to the activity's item click listener, along with that row's
 * fixed position.
 */
package com.calbetor.iot.home.room

import android.view.View

internal class PositionClickListener(private val activity: RoomListActivity, // 第几个item
                                     private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onItemClickListener().onItemClick(view, position)
    }
}
