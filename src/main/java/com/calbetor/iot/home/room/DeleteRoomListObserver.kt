/*
 * Handles the result of deleting a room from the room list: failure shows the returned message,
 * and success toasts and removes the adapter item at the bound position.
 */
package com.calbetor.iot.home.room

import android.app.Activity
import com.selmedor.framework.rx.LoadingResultObserver

class DeleteRoomListObserver(private val activity: RoomListActivity,private val position: Int,it:Activity): LoadingResultObserver<Any>(it) {
    override fun onFailure(code: Int, s: String?) {
        activity.showToast(s!!)
    }

    override fun onSuccess(t: Any?) {
        activity.showToast("删除成功")
        activity.presenter.adapter.removeItem(position)
    }
}
