/*
 * Reply to a forgotten-password request, of which only the status is read.
 */
package com.cyrevel.app.models;

public class ForgotPass {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }
}
