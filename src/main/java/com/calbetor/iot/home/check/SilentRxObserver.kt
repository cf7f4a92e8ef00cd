/*
 * Result observer that ignores both success and failure, discarding any data or error code.
 */
package com.calbetor.iot.home.check

import com.selmedor.framework.rx.ResultObserver

class SilentRxObserver internal constructor() : ResultObserver<Any>() {
    override fun onSuccess(data: Any?) {

    }

    override fun onFailure(i: Int, s: String?) {

    }
}
