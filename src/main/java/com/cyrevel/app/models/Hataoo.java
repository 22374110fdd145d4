/*
 * Reply holding a status and a message; only the message has a getter.
 */
package com.cyrevel.app.models;

public class Hataoo {
    private String status;
    private String message;

    public String getMessage() {
        return message;
    }
}
