package com.calbetor.iot.model;

/**
 * The latest app version: code is the version code as text, status 1 forces the update and 2
 * offers it only on request; url names the APK.
 */
public class UpInfo {
    private String code;
    private int status;
    private String url;
    private String name;
    private String msg;

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
