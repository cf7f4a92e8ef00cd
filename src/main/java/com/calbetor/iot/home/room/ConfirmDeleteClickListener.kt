/*
 * Confirm button of the delete dialog: asks the list activity to delete the stored room at its row
 * position.
 */
package com.calbetor.iot.home.room

import android.view.View

internal class ConfirmDeleteClickListener(private val outer: DeleteRoomClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        outer.activity.delRoom(outer.room.id, outer.position)
    }
}
