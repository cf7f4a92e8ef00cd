/*
 * Forwards the terminal list to an optional delegate, then caches it in AppCacheInfo unless it is
 * null. Failures go only to the delegate.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.Terminal

class TerminalListObserver(private val delegate: ResultObserver<List<Terminal>>?) : ResultObserver<List<Terminal>>() {
    override fun onSuccess(data: List<Terminal>?) {
        handleTerminals(data)
    }

    fun handleTerminals(list: List<Terminal>?) {
        delegate?.onSuccess(list)
        // A null list keeps the previously cached terminals, whereas SwitchStatusObserver
        // overwrites its cache with null. Because the delegate runs first, it still reads the old
        // cache.
        if (list != null) {
            val instance = AppCacheInfo.getInstance()
            instance.terminalList = list
        }
    }

    override fun onFailure(code: Int, message: String?) {
        delegate?.onFailure(code, message)
    }
}
