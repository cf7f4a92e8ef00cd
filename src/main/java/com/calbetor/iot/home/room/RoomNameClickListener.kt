/*
 * Opens the room name editor from the room detail screen, prefilled with the current title bar
 * text. RoomNameCallback saves the result under the room's id.
 */
package com.calbetor.iot.home.room

import android.view.View
import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.common.view.EditNameDialog

class RoomNameClickListener (val activity:RoomDetailActivity):View.OnClickListener{
    override fun onClick(v: View) {
        val roomName = activity.findViewById<MyTitleBar>(R.id.my_titlebar).getTitlt()
        EditNameDialog.newInstance("编辑房间名称",roomName)
            .setNameListener(RoomNameCallback(this))
            .show(activity.getSupportFragmentManager(),"EditNameDialog")
    }

}
