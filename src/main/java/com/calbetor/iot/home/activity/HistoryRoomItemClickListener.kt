/*
 * Copies the name of a tapped room history row into the room name field, where it can still be
 * edited before saving.
 */
package com.calbetor.iot.home.activity

import android.view.View
import com.github.jdsjlzx.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.activity_add_room.*

class HistoryRoomItemClickListener(val activity: AddRoomActivity):OnItemClickListener {
    override fun onItemClick(v: View?, position: Int) {
        val data = activity.adapter.items[position]
        activity.et_des.setText(data.name)
    }
}
