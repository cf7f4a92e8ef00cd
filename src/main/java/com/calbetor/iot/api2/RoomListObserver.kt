package com.calbetor.iot.api2

import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.Room

// Wraps a plain room list into a PageList for the caller
class RoomListObserver(private val observer: ResultObserver<PageList<Room>>) : ResultObserver<ArrayList<Room>?>() {

    override fun onSuccess(rooms: java.util.ArrayList<Room>?) {
        // Only content is set, so other PageList fields keep their defaults and a null list stays
        // null.
        val pl = PageList<Room>()
        pl.content = rooms
        observer.onSuccess(pl)
    }

    override fun onFailure(code: Int, info: String?) {
        observer.onFailure(code, info)
    }
}
