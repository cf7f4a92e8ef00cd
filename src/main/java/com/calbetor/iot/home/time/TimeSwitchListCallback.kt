/*
 * Passes each timer-list result or failure straight to the wrapped ResultObserver, unchanged.
 */
package com.calbetor.iot.home.time

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.model.TimeSwithc

class TimeSwitchListCallback(private val delegate: ResultObserver<List<TimeSwithc>>) : ResultObserver<List<TimeSwithc>>() {
    override fun onSuccess(result: List<TimeSwithc>?) {
        delegate.onSuccess(result)
    }

    override fun onFailure(code: Int, msg: String?) {
        delegate.onFailure(code, msg)
    }
}
