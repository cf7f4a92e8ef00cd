package com.calbetor.iot.model;

/**
 * A suggested device label.
 */
public class Tag {
    private String name;

    public String getName() {
        return name;
    }
}
