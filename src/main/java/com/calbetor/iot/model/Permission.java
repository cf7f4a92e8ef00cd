package com.calbetor.iot.model;

import java.util.List;

/**
 * One function permission; child holds its sub-permissions (e.g. edit, switch).
 */
public class Permission {
    private boolean check;
    private List<Permission> child;

    public boolean getCheck() {
        return check;
    }

    public List<Permission> getChild() {
        return child;
    }
}
