package com.calbetor.iot.model;

import java.util.List;

/**
 * Electricity use of a breaker: the first entry holds total, the second the month and year
 * sums, the rest one line each (with its child lines).
 */
public class Electric {
    private String total;
    private String this_month;
    private String last_month;
    private String year;
    private String addrName;
    private List<Electric> childs;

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

    public List<Electric> getChilds() {
        return childs;
    }
}
