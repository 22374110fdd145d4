package com.cyrevel.app.models;

public class Update {
    private String status;

    public String getStatus() {
        return status;
    }
}
