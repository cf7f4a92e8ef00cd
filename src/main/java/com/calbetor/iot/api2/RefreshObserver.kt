/*
 * Wraps a result observer so each success first posts true on the default EventBus under
 * "refreshCommonList" and then forwards the data. Failures pass straight through and post nothing.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.rx.ResultObserver
import org.simple.eventbus.EventBus

class RefreshObserver(private val delegate: ResultObserver<Any>) : ResultObserver<Any>() {
    override fun onFailure(code: Int, message: String?) {
        delegate.onFailure(code, message)
    }

    override fun onSuccess(data: Any?) {
        EventBus.getDefault().post(true, "refreshCommonList")
        delegate.onSuccess(data)
    }
}
