/*
 * Adapts a page-of-rooms result to an untyped observer. A success passes on only the page's
 * content, or null when no page arrived. Failures pass through unchanged.
 */
package com.calbetor.iot.home.room

import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.Room

class RoomListCallback(private val delegate: ResultObserver<Any>) :
        ResultObserver<PageList<Room>>() {

    override fun onSuccess(data: PageList<Room>?) {
        if (data != null) {
            delegate.onSuccess(data.getContent())
        } else {
            delegate.onSuccess(null)
        }

    }

    override fun onFailure(code: Int, msg: String?) {
        delegate.onFailure(code, msg)
    }
}
