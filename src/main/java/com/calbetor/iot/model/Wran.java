package com.calbetor.iot.model;

/**
 * An alarm of a device. Breaker alarms are handled and deleted by auto_id, gateway alarms by id.
 */
public class Wran {
    private long id;
    private long auto_id;
    private String node;
    private String time;
    private String info;
    private boolean handle;

    public long getId() {
        return id;
    }

    public long getAuto_id() {
        return auto_id;
    }

    public String getNode() {
        return node;
    }

    public String getTime() {
        return time;
    }

    public String getInfo() {
        return info;
    }

    public boolean getHandle() {
        return handle;
    }

    public void setHandle(boolean handle) {
        this.handle = handle;
    }
}
