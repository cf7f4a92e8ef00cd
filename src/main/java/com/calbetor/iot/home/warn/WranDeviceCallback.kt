/*
 * Adapts the paged device response to the device list's own observer. Failures pass straight
 * through. A page whose content is null or empty is forwarded as null, so the list receives either
 * a non-empty list or null.
 */
package com.calbetor.iot.home.warn

import com.selmedor.framework.model.PageList
import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.WranDevice

class WranDeviceCallback(
        private val activity: WranDeviceListActivity,
        private val callback: ResultObserver<Any>) : ResultObserver<PageList<WranDevice>>() {

    override fun onFailure(code: Int, msg: String?) {
        // Through the list's own callback, which also ends the refresh before showing the message
        callback.onFailure(code, msg)
    }

    override fun onSuccess(pageList: PageList<WranDevice>?) {
        if (pageList != null && pageList.content != null && pageList.content!!.isNotEmpty()) {
            callback.onSuccess(pageList.content)
        } else {
            callback.onSuccess(null)
        }
    }
}
