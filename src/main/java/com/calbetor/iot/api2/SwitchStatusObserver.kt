/*
 * Stores the switch status list in AppCacheInfo, then forwards it to an optional delegate.
 * Failures only reach the delegate.
 */
package com.calbetor.iot.api2

import com.selmedor.framework.rx.ResultObserver
import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.GGPSwitchStatus

class SwitchStatusObserver(private val delegate: ResultObserver<List<GGPSwitchStatus>>?) : ResultObserver<List<GGPSwitchStatus>>() {
    override fun onSuccess(data: List<GGPSwitchStatus>?) {
        handleSwitchStatus(data)
    }

    fun handleSwitchStatus(list: List<GGPSwitchStatus>?) {
        val instance = AppCacheInfo.getInstance()
        // The list is stored before the delegate runs, even when it is null, so a null result
        // clears the cached list.
        instance.ggpSwitchStatusList = list
        delegate?.onSuccess(list)
    }

    override fun onFailure(code: Int, message: String?) {
        delegate?.onFailure(code, message)
    }
}
