/*
 * Handles the result of a device delete on the room detail screen: failure toasts the returned
 * message, and success toasts and removes the row at the captured position.
 */
package com.calbetor.iot.home.room

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

class DeleteRoomDeviceObserver(private val activity: RoomDetailActivity,private val position: Int,it:Activity): LoadingResultObserver<Any>(it) {
    override fun onFailure(code: Int, s: String?) {
        activity.showToast(s!!)
    }

    override fun onSuccess(t: Any?) {
        activity.showToast("删除成功")
        activity.presenter.adapter.removeItem(position)
    }
}
