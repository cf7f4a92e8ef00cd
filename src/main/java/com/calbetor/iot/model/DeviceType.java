package com.calbetor.iot.model;

/**
 * A device category (or, below a category code, a device model). Only state true is shown.
 */
public class DeviceType {
    private boolean state;
    private String name;
    private String icon;
    private String code;

    public boolean getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCode() {
        return code;
    }
}
