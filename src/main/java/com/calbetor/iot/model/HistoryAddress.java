/*
 * Stores a picked place as a LitePal row. Extending LitePalSupport gives each instance save and
 * delete, and LitePal maps each private field to a column.
 */
package com.calbetor.iot.model;

import org.litepal.crud.LitePalSupport;

/**
 * A place address picked before, kept on the phone; newest creatTime first.
 */
public class HistoryAddress extends LitePalSupport {
    private String poiName;
    private String address;
    /**
     * Latitude and longitude are kept as text, not numbers, in both columns.
     */
    private String latitude;
    private String longitude;
    /**
     * The sort key for newest-first order: a larger value means a newer entry.
     */
    private long creatTime;

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }
}
