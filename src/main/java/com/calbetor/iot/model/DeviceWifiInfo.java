package com.calbetor.iot.model;

import org.litepal.crud.LitePalSupport;

/**
 * Wi-Fi settings given to a breaker or a gateway, kept on the phone (one row per dId) until the server has them.
 */
public class DeviceWifiInfo extends LitePalSupport {
    private long dId;
    private String tag;
    private String wifiName;
    private String wifiPwd;

    public long getDId() {
        return dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }
}
