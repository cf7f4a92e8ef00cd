/*
 * Observer for a room change. A failure shows the message as a toast, and a success posts 1 with
 * the "refreshHomeList" event-bus tag.
 */
package com.calbetor.iot.home.room

import com.selmedor.framework.rx.ResultObserver
import org.simple.eventbus.EventBus

/**
 * 刷新房间列表
 *
 */
class RefreshRoomListCallback(private val activity: RoomListActivity) : ResultObserver<Any>() {

    override fun onFailure(code: Int, s: String?) {
        activity.showToast(s!!)
    }

    override fun onSuccess(o: Any?) {
        EventBus.getDefault().post(1, "refreshHomeList")
    }
}
