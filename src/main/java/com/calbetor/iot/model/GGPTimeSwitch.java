package com.calbetor.iot.model;

import java.io.Serializable;

/**
 * A GGP timer: addr lists the lines ("3,5"), type "S" is single (otherwise cycling on the days in
 * hz, e.g. "Mon,Wed"), state "ON"/"OFF"; tag names the timer when it is cancelled.
 */
public class GGPTimeSwitch implements Serializable {
    private String addr;
    private String time;
    private String state;
    private String type;
    private String hz;
    private String tag;

    public String getAddr() {
        return addr;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getHz() {
        return hz;
    }

    public String getTag() {
        return tag;
    }
}
