package com.cyrevel.app.models;

import java.util.ArrayList;

public class States {
    private String status;
    private ArrayList<ContentState> state_list;

    public String getStatus() {
        return status;
    }

    public ArrayList<ContentState> getState_list() {
        return state_list;
    }
}
