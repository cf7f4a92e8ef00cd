package com.calbetor.iot.api2

import com.calbetor.iot.common.AppCacheInfo
import com.calbetor.iot.model.Devices
import com.selmedor.framework.rx.ResultObserver

/**
 * Caches the fetched device in AppCacheInfo before handing it on; the wrapped observer may be
 * null.
 */
internal class DeviceCacheObserver(private val observer: ResultObserver<Devices>?) : ResultObserver<Devices?>() {
    override fun onSuccess(devices: Devices?) {
        // The cache is written first, and a null result is stored too. This runs before the
        // callback, so the caller can read the new device from the cache.
        AppCacheInfo.getInstance().setDevices(devices)
        observer?.onSuccess(devices)
    }

    override fun onFailure(code: Int, info: String?) {
        observer?.onFailure(code, info)
    }
}
