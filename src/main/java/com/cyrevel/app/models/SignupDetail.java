/*
 * Signup reply, from which the status and the new account's id are read.
 */
package com.cyrevel.app.models;

public class SignupDetail {
    private String status;
    private String message;
    private String id;

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }
}
