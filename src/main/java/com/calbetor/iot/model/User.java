/*
 * Serializable, so a whole User can be passed as an Intent extra or written out as one object.
 * Every field has a getter and a setter, letting the app fill or change a cached user field by
 * field.
 */
package com.calbetor.iot.model;

import java.io.Serializable;

/**
 * The logged-in user (cached) and a row of a room's member list. role 1 is a manager.
 */
public class User implements Serializable {
    private long id;
    private String name;
    private String phone;
    private String headPic;
    private int role;
    /**
     * Because the class is Serializable, the token is written out with the other fields whenever a
     * User is serialized.
     */
    private String token;
    private String mark;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
