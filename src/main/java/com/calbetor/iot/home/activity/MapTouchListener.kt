/*
 * Marks the map as touched on any touch, so the next camera stop updates the chosen centre.
 */
package com.calbetor.iot.home.activity

import android.view.MotionEvent
import com.amap.api.maps2d.AMap

class MapTouchListener(val activity: LocationActivity):AMap.OnMapTouchListener {
    override fun onTouch(event: MotionEvent?) {
        activity.mapTouched = true
    }
}
