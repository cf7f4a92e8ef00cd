package com.calbetor.iot.home.room

import com.selmedor.framework.widget.MyTitleBar
import com.calbetor.iot.R
import com.calbetor.iot.common.view.EditNameDialog

class ListRoomNameCallback(private val listActivity: ListRoomNameClickListener):EditNameDialog.NameChangeListener {
    override fun onNameChanged(newName: String) {
        // The title shows the new name right away, before the rename request returns.
        listActivity.activity.findViewById<MyTitleBar>(R.id.my_titlebar).setMiddleText(newName)
        listActivity.activity.updateAddress(listActivity.activity.id,newName)
    }

}
