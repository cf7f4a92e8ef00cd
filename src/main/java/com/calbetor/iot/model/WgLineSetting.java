package com.calbetor.iot.model;

import java.io.Serializable;

/**
 * Wiring of one GGP line: follow is the addr of the line feeding it, "MAIN" for a direct feed.
 */
public class WgLineSetting implements Serializable {
    private String addr;
    private String addrName;
    private String follow;

    public WgLineSetting(String addr, String addrName, String follow) {
        this.addr = addr;
        this.addrName = addrName;
        this.follow = follow;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
