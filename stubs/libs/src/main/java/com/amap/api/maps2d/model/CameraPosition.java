/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d.model.CameraPosition), written for this
 * project.
 */
package com.amap.api.maps2d.model;

/** Where the map looks: its centre ({@link #target}) and zoom level. */
public final class CameraPosition {

    /** The map's centre. */
    public final LatLng target;
    /** Zoom level (3 = whole country, 19 = street detail). */
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + '}';
    }
}
