/*
 * One state entry: its id is used to ask for that state's cities, and its name is shown.
 */
package com.cyrevel.app.models;

public class ContentState {
    private String id;
    private String state_name;

    public String getId() {
        return id;
    }

    public String getState_name() {
        return state_name;
    }
}
