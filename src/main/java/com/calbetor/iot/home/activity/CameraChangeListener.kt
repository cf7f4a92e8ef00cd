/*
 * Records the camera's final centre on the location activity, with move type 1, only when a user
 * touch started the move.
 */
package com.calbetor.iot.home.activity

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.model.CameraPosition

class CameraChangeListener(val activity: LocationActivity):AMap.OnCameraChangeListener {


    override fun onCameraChange(position: CameraPosition?) {
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
        // Set by MapTouchListener and cleared by LocationItemClickListener before its own camera
        // animation, so list-driven moves are ignored here.
        if (activity.mapTouched) {
            val center = cameraPosition.target
            activity.moveType = 1
            activity.centerLatLng = center
        }
    }
}
