/*
 * One vehicle-type entry from the server, giving its id and its type text.
 */
package com.cyrevel.app.models;

public class ContentVehicle {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
