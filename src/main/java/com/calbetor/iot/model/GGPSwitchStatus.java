package com.calbetor.iot.model;

import com.google.gson.annotations.SerializedName;

/**
 * State of one GGP line: state "ON"/"OFF", switch is its name. select and openStatus are local
 * marks, written as fields and read through isSelect()/isOpenStatus().
 */
public class GGPSwitchStatus {
    private String addr;
    @SerializedName("switch")
    private String switchName;
    private String state;
    private boolean control;
    private boolean online;
    private boolean enableNetCtrl;
    public boolean select;
    public boolean openStatus;

    public String getAddr() {
        return addr;
    }

    public String getSwitch() {
        return switchName;
    }

    public void setSwitch(String switchName) {
        this.switchName = switchName;
    }

    public String getState() {
        return state;
    }

    public boolean getControl() {
        return control;
    }

    public boolean getOnline() {
        return online;
    }

    public boolean getEnableNetCtrl() {
        return enableNetCtrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }
}
