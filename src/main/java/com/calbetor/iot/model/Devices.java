/*
 * Holds one device row. Most fields have only getters, so they are filled from outside by
 * reflection, such as a JSON parser. isCollect and select are the only fields the app can change.
 */
package com.calbetor.iot.model;

/**
 * A device: tag is the user's label, name the model name, pcode the kind ("1" breaker, "3" GGP
 * gateway). select is only a local list mark.
 */
public class Devices {
    private long id;
    private String tag;
    private String name;
    private String icon;
    private String pcode;
    private String code;
    private int online;
    private boolean isCollect;
    private String wifiName;
    private int type;
    private String address;
    private boolean select;

    public long getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPcode() {
        return pcode;
    }

    public String getCode() {
        return code;
    }

    public int getOnline() {
        return online;
    }

    public boolean isCollect() {
        return isCollect;
    }

    /**
     * Changes the row in place, so any list holding this object sees the new value at once.
     */
    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getWifiName() {
        return wifiName;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Mutated in place like isCollect, so a list redraw picks it up without a new object.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
