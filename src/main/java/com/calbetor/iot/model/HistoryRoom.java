package com.calbetor.iot.model;

import org.litepal.crud.LitePalSupport;

/**
 * A room name entered before, kept on the phone; newest creatTime first.
 */
public class HistoryRoom extends LitePalSupport {
    private String name;
    private long creatTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }
}
