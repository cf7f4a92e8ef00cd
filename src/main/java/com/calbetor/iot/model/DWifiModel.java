package com.calbetor.iot.model;

/**
 * The Wi-Fi list a device reports (wifis.xml); each DataBean is one network.
 */
public class DWifiModel {
    public static class DataBean {
        private String wifi;

        public String getWifi() {
            return wifi;
        }

        public void setWifi(String wifi) {
            this.wifi = wifi;
        }
    }
}
