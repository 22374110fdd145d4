/*
 * Reply that holds the state list; each state's id is used to ask for its cities.
 */
package com.cyrevel.app.models;

import java.util.ArrayList;

public class States {
    private String status;
    private ArrayList<ContentState> state_list;

    public ArrayList<ContentState> getState_list() {
        return state_list;
    }
}
