/*
 * Stand-in for the AMap search SDK (com.amap.api.services.help.Tip): one input suggestion, written
 * for this project.
 */
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * A suggestion for typed text: the place's name, district (province + city + district, e.g.
 * "浙江省杭州市西湖区"), address, district code, position and place id. Text members are never null.
 */
public class Tip implements Parcelable {

    private String poiID = "";
    private LatLonPoint point;
    private String name = "";
    private String district = "";
    private String adcode = "";
    private String address = "";

    public Tip() {
    }

    public String getPoiID() { return poiID; }

    public void setPoiID(String id) { this.poiID = nonNull(id); }

    public LatLonPoint getPoint() { return point; }

    public void setPoint(LatLonPoint point) { this.point = point; }

    public String getName() { return name; }

    public void setName(String name) { this.name = nonNull(name); }

    public String getDistrict() { return district; }

    public void setDistrict(String district) { this.district = nonNull(district); }

    public String getAdcode() { return adcode; }

    public void setAdcode(String adcode) { this.adcode = nonNull(adcode); }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = nonNull(address); }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public String toString() {
        return "Tip{name=" + name + ", district=" + district + ", address=" + address + ", point=" + point + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiID);
        dest.writeParcelable(point, flags);
        dest.writeString(name);
        dest.writeString(district);
        dest.writeString(adcode);
        dest.writeString(address);
    }

    public static final Parcelable.Creator<Tip> CREATOR = new Parcelable.Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            Tip tip = new Tip();
            tip.poiID = in.readString();
            tip.point = in.readParcelable(LatLonPoint.class.getClassLoader());
            tip.name = in.readString();
            tip.district = in.readString();
            tip.adcode = in.readString();
            tip.address = in.readString();
            return tip;
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
