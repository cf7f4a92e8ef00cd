package com.calbetor.iot.home.activity

import com.amap.api.location.AMapLocation

/**
 * Named form of { activity.onLocationReceived(it) }, usable as a location callback.
 */
class LocationReceivedCallback(val activity: LocationActivity):(AMapLocation)->Unit {
    override fun invoke(it: AMapLocation) {
        activity.onLocationReceived(it)
    }
}
