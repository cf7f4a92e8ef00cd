/*
 * Getter-only holder. warnNum holds the unhandled-alarm count, and pcode uses the same kind codes
 * as Devices.
 */
package com.calbetor.iot.model;

/**
 * A device with its count of unhandled alarms.
 */
public class WranDevice {
    private long id;
    private String pcode;
    private String name;
    private int warnNum;

    public long getId() {
        return id;
    }

    public String getPcode() {
        return pcode;
    }

    public String getName() {
        return name;
    }

    public int getWarnNum() {
        return warnNum;
    }
}
