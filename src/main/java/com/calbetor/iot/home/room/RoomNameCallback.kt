/*
 * Saves a room name edited on the detail screen by passing it with the activity's roomId to
 * updateRoomName.
 */
package com.calbetor.iot.home.room

import com.calbetor.iot.common.view.EditNameDialog

class RoomNameCallback(private val roomDetailHolder: RoomNameClickListener): EditNameDialog.NameChangeListener {
    override fun onNameChanged(newName: String) {
        //修改房间名
        roomDetailHolder.activity.updateRoomName(roomDetailHolder.activity.roomId,newName)
    }

}
