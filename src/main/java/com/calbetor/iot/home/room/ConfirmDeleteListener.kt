/*
 * Confirm handler of the delete-device dialog: closes the row's swipe menu, then has the activity
 * delete that device.
 */
package com.calbetor.iot.home.room

import android.view.View

class ConfirmDeleteListener(private val holder: DeleteDeviceClickListener):View.OnClickListener {
    override fun onClick(v: View) {
        holder.swipeMenuView.closeMenu()
        holder.activity.delEquipment(holder.device.id,holder.position)
    }

}
