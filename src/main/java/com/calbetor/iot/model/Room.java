package com.calbetor.iot.model;

/**
 * A room of a place. isBind tells a normal member whether the room is bound to him.
 */
public class Room {
    private long id;
    private String name;
    private int members;
    private boolean isBind;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMembers() {
        return members;
    }

    public boolean isBind() {
        return isBind;
    }
}
