/*
 * Unwraps a paged device response for the list callback. Success forwards the page's content, or
 * null when no page arrived, and failures pass the code and message through unchanged.
 */
package com.calbetor.iot.home.room

import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.BaseObserver
import com.calbetor.iot.model.Devices

class RoomDevicesObserver(private val callback: BaseObserver<Any>): BaseObserver<PageList<Devices>>() {
    override fun onSuccess(t: PageList<Devices>?) {
        if(t!=null){
            callback.onSuccess(t.content)
        }else{
            callback.onSuccess(null)
        }
    }

    override fun onFailure(code: Int, s: String?) {
        callback.onFailure(code, s)
    }
}
