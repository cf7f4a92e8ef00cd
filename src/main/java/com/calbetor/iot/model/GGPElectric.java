/*
 * Plain holder for a gateway's usage figures, kept as strings. childs nests the same type, so a
 * line's child lines are walked recursively through getChilds.
 */
package com.calbetor.iot.model;

import java.util.List;

/**
 * Electricity use of a GGP gateway, laid out like Electric.
 */
public class GGPElectric {
    private String total;
    private String this_month;
    private String last_month;
    private String year;
    private String addrName;
    private List<GGPElectric> childs;

    public String getTotal() {
        return total;
    }

    public String getThis_month() {
        return this_month;
    }

    public String getLast_month() {
        return last_month;
    }

    public String getYear() {
        return year;
    }

    public String getAddrName() {
        return addrName;
    }

    public List<GGPElectric> getChilds() {
        return childs;
    }
}
