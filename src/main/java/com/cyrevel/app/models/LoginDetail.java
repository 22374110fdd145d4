/*
 * Login reply: the id and the name are read, while the status and the message have no getters.
 */
package com.cyrevel.app.models;

public class LoginDetail {
    private String status;
    private String message;
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
