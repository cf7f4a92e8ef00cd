package com.calbetor.iot.model;

/**
 * The scheduled leakage self-check of a GGP gateway, shown as "d:h".
 */
public class WgAutoLeak {
    private String d;
    private String h;

    public String getD() {
        return d;
    }

    public String getH() {
        return h;
    }
}
