/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.CameraUpdate), written for this project.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/** A camera move made by {@link CameraUpdateFactory}: a new centre and/or zoom. */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The position after applying this move to {@code from}. */
    CameraPosition applyTo(CameraPosition from) {
        LatLng newTarget = target != null ? target : from.target;
        float newZoom = Float.isNaN(zoom) ? from.zoom : AMap.clampZoom(zoom);
        return new CameraPosition(newTarget, newZoom);
    }
}
