/*
 * Takes one location fix and stops the client: a fix with error code 0 is logged and passed to the
 * callback, and anything else shows a retry toast.
 */
package com.calbetor.iot.home.activity

import app.util.Logger
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener

class LocationResultListener(val activity: LocationActivity, val client: AMapLocationClient, val callback: (AMapLocation) -> Unit) : AMapLocationListener {
    override fun onLocationChanged(location: AMapLocation?) {
        // Stopping first makes each request single-shot, whether the fix succeeds or fails.
        client.stopLocation()

        if (location != null && location.errorCode == 0) {
            Logger.log(activity.tag, "地址成功===" + location.toStr())
            callback(location)
        } else {
            activity.showToast("定位失败，请重新定位")
        }
    }
}
