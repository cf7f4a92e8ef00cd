/*
 * Asks for confirmation before deleting one device row. Cancel does nothing, and confirm passes
 * this listener to ConfirmDeleteListener, which reads its public activity, menu, device and
 * position.
 */
package com.calbetor.iot.home.room

import android.view.View
import app.util.DialogUtils
import com.selmedor.framework.widget.SwipeMenuView
import com.calbetor.iot.model.Devices

class DeleteDeviceClickListener(val activity:RoomDetailActivity,val swipeMenuView:SwipeMenuView,val device:Devices,val position: Int):View.OnClickListener {
    override fun onClick(v: View) {
        DialogUtils.showConfirmDialog(activity.context,"您确定要删除该设备，\n一旦删除相关信息将不可恢复","取消", "确定"
            , NoOpClickListener, ConfirmDeleteListener(this))
    }

}
