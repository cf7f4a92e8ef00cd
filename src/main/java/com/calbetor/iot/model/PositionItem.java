/*
 * Carries a map search result between screens as a Parcelable. The constructor fixes the POI data,
 * while select and myLocation stay mutable for list state. writeToParcel and CREATOR must keep the
 * same field order, because a Parcel is read back by position.
 */
package com.calbetor.iot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * A place found on the map (POI). did is its POI id; select and myLocation are list marks.
 */
public class PositionItem implements Parcelable {
    /**
     * Final fields are set only by the constructor, including when CREATOR rebuilds an item from a
     * Parcel.
     */
    private final String did;
    private final LatLonPoint latLonPoint;
    private final String poiName;
    private final String address;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String cityCode;
    /**
     * Public so CREATOR can set it directly; isSelect and setSelect use the same field.
     */
    public boolean select;
    private boolean myLocation;

    public PositionItem(String did, LatLonPoint latLonPoint, String poiName, String address,
                        String provinceName, String cityName, String adName, String cityCode) {
        this.did = did;
        this.latLonPoint = latLonPoint;
        this.poiName = poiName;
        this.address = address;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.cityCode = cityCode;
    }

    public String getDid() {
        return did;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isMyLocation() {
        return myLocation;
    }

    public void setMyLocation(boolean myLocation) {
        this.myLocation = myLocation;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        // The point is flattened to two doubles, latitude then longitude, and CREATOR rebuilds it
        // in that order.
        dest.writeDouble(latLonPoint.getLatitude());
        dest.writeDouble(latLonPoint.getLongitude());
        dest.writeString(poiName);
        dest.writeString(address);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(adName);
        dest.writeString(cityCode);
        // Booleans go in as ints, 1 for true, since CREATOR reads them back with readInt.
        dest.writeInt(select ? 1 : 0);
        dest.writeInt(myLocation ? 1 : 0);
    }

    public static final Creator<PositionItem> CREATOR = new Creator<PositionItem>() {
        @Override
        public PositionItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the write order: did,
            // latitude, longitude, then the six strings.
            PositionItem item = new PositionItem(in.readString(),
                    new LatLonPoint(in.readDouble(), in.readDouble()), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString());
            // The two marks are set after construction, in the order they were written.
            item.select = in.readInt() == 1;
            item.myLocation = in.readInt() == 1;
            return item;
        }

        @Override
        public PositionItem[] newArray(int size) {
            return new PositionItem[size];
        }
    };
}
