package com.calbetor.iot.model;

/**
 * A place (address) the manager set up; rooms belong to it.
 */
public class Area {
    private long id;
    private String name;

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
}
