/*
 * Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener), written for
 * this project.
 */
package com.amap.api.location;

/** Told each location fix (or failure, see {@link AMapLocation#getErrorCode()}). */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
