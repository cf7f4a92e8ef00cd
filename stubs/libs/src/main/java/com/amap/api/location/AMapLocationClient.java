/*
 * Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), written for this
 * project. GPS is a device: the position comes from the system properties amap.latitude and
 * amap.longitude.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPoiData;

/**
 * Reports fixes to its listener on the main thread after {@link #startLocation()}: one fix with
 * a once-option, otherwise one per interval until {@link #stopLocation()}. The position is read
 * from the system properties {@value #LATITUDE_PROPERTY} / {@value #LONGITUDE_PROPERTY} when the
 * fix is made (default: central Hangzhou, {@value #DEFAULT_LATITUDE}, {@value #DEFAULT_LONGITUDE});
 * the address parts are those of the nearest place of the search stand-in's data file. A property
 * that is not a number gives a fix with error code
 * {@link AMapLocation#ERROR_CODE_INVALID_PARAMETER}.
 */
public class AMapLocationClient {

    public static final String LATITUDE_PROPERTY = "amap.latitude";
    public static final String LONGITUDE_PROPERTY = "amap.longitude";
    public static final double DEFAULT_LATITUDE = 30.274085;
    public static final double DEFAULT_LONGITUDE = 120.155070;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation lastKnown;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation fix = locate(option.isNeedAddress());
            lastKnown = fix;
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    /** Starts locating; the first fix follows from the main thread's queue. */
    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    /** Stops locating; no further fixes are reported. */
    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** The last fix reported, or null. */
    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate(boolean withAddress) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setTime(System.currentTimeMillis());
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(System.getProperty(LATITUDE_PROPERTY, String.valueOf(DEFAULT_LATITUDE)).trim());
            lon = Double.parseDouble(System.getProperty(LONGITUDE_PROPERTY, String.valueOf(DEFAULT_LONGITUDE)).trim());
        } catch (NumberFormatException e) {
            fix.setErrorCode(AMapLocation.ERROR_CODE_INVALID_PARAMETER);
            fix.setErrorInfo("cannot read " + LATITUDE_PROPERTY + "/" + LONGITUDE_PROPERTY + ": " + e.getMessage());
            return fix;
        }
        if (lat < -90 || lat > 90 || lon < -180 || lon > 180) {
            fix.setErrorCode(AMapLocation.ERROR_CODE_INVALID_PARAMETER);
            fix.setErrorInfo(LATITUDE_PROPERTY + "/" + LONGITUDE_PROPERTY + " out of range");
            return fix;
        }
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10f);
        if (withAddress) {
            LocalPoiData.Place near = LocalPoiData.nearest(lat, lon);
            if (near != null) {
                fix.setProvince(near.province);
                fix.setCity(near.city);
                fix.setDistrict(near.district);
                fix.setCityCode(near.cityCode);
                fix.setAdCode(near.adCode);
                fix.setAddress(near.province + (near.province.equals(near.city) ? "" : near.city)
                        + near.district + near.address);
                fix.setPoiName(near.name);
            }
        }
        return fix;
    }
}
