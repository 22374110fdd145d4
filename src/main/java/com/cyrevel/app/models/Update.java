/*
 * Reply to a profile update, giving a status and an id.
 */
package com.cyrevel.app.models;

public class Update {
    private String status;
    private String id;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }
}
