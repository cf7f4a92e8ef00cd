/*
 * Handles a row's swipe-menu delete button by closing the menu and showing a confirm dialog. Its
 * OK button deletes the room through ConfirmDeleteClickListener, which reads this listener's
 * fields.
 */
package com.calbetor.iot.home.room

import android.view.View
import app.util.DialogUtils
import com.selmedor.framework.widget.SwipeMenuView
import com.calbetor.iot.model.Room

// 删除房间
internal class DeleteRoomClickListener(val activity: RoomListActivity, val swipeMenuView: SwipeMenuView, val room: Room, // 第几个item
                                       val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        swipeMenuView.closeMenu()
        DialogUtils.showConfirmDialog(activity, "您确定要删除该房间？", "取消", "确定", NoOpClickListener, ConfirmDeleteClickListener(this))
    }
}
