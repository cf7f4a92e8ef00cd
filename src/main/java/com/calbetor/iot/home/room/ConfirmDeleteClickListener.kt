package com.calbetor.iot.home.room

import android.view.View
import com.calbetor.iot.model.Room

internal class ConfirmDeleteClickListener(private val outer: DeleteRoomClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        // The room is read from the shared ref at click time, so the latest assigned value is
        // used.
        val room = outer.roomRef.element as Room
        outer.activity.delRoom(room.id, outer.position)
    }
}
