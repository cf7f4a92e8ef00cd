/*
 * Turns any successful response into the fixed Long given at construction and drops the response
 * data. Failures pass through. A null delegate makes both callbacks do nothing.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.rx.ResultObserver

class LongValueObserver(private val delegate: ResultObserver<Long>?, private val value: Long) : ResultObserver<Any>() {
    override fun onFailure(code: Int, message: String?) {
        delegate?.onFailure(code, message)
    }

    override fun onSuccess(data: Any?) {
        delegate?.onSuccess(value)
    }
}
