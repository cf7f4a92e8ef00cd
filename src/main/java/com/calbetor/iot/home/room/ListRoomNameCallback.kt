/*
 * Applies a name edited on the room list screen: it shows the name in the title bar first, then
 * sends it with the activity's id through updateAddress.
 */
package com.calbetor.iot.home.room

import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.common.view.EditNameDialog

class ListRoomNameCallback(private val clickListener: ListRoomNameClickListener):EditNameDialog.NameChangeListener {
    override fun onNameChanged(newName: String) {
        clickListener.activity.findViewById<MyTitleBar>(R.id.my_titlebar).setMiddleText(newName)
        clickListener.activity.updateAddress(clickListener.activity.id,newName)
    }

}
