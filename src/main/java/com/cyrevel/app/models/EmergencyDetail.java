/*
 * Reply to an emergency-contact lookup: a status, a message that is shown when the status is not
 * "success", and the contact itself.
 */
package com.cyrevel.app.models;

public class EmergencyDetail {
    private String status;
    private String message;
    private Emergency emergency;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Emergency getEmergency() {
        return emergency;
    }
}
