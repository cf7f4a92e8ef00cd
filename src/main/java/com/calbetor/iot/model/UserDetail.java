package com.calbetor.iot.model;

import java.util.List;

/**
 * A room member as the manager sees him: phone, remark, the device password he binds with and the
 * devices he may use.
 */
public class UserDetail {
    private long id;
    private String mark;
    private String mobile;
    private String pwd;
    private List<Devices> equipments;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public List<Devices> getEquipments() {
        return equipments;
    }
}
