package com.calbetor.iot.model;

import java.util.List;

/**
 * The function permissions of the current user, one entry per device function.
 */
public class UserResources {
    private List<Permission> resources;

    public List<Permission> getResources() {
        return resources;
    }
}
