package com.calbetor.iot.home.activity

import com.amap.api.location.AMapLocation

/**
 * Hands a location fix to the activity's onLocationReceived.
 */
class LocationReceivedCallback(val activity: LocationActivity):(AMapLocation)->Unit {
    override fun invoke(location: AMapLocation) {
        activity.onLocationReceived(location)
    }
}
