/*
 * Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption), written for
 * this project.
 */
package com.amap.api.location;

/** How the client locates: once or repeatedly (every {@link #getInterval()} ms). */
public class AMapLocationClientOption {

    private boolean onceLocation;
    private long interval = 2000;
    private boolean needAddress = true;

    /** One fix per startLocation() (true) or a fix every interval until stopLocation(). */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /** Milliseconds between repeated fixes (at least 1000). */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** Whether fixes carry the address. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
