/*
 * Opens the name editor for the room list screen and lets ListRoomNameCallback apply the result.
 */
package com.calbetor.iot.home.room

import android.view.View
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.common.view.EditNameDialog

class ListRoomNameClickListener(val activity:RoomListActivity):View.OnClickListener {
    override fun onClick(v: View) {
        // Reads the title bar's middle text, so the dialog starts from the name currently on
        // screen.
        val title = activity.findViewById<MyTitleBar>(R.id.my_titlebar).tv_middle!!.text.toString()
        EditNameDialog.newInstance("编辑位置名称",title)
            .setNameListener(ListRoomNameCallback(this))
            .show(activity.supportFragmentManager,"editNameDialog")
    }

}
