/*
 * Reply that holds a city list; Retrofit's JSON conversion fills each field from the key of the
 * same name.
 */
package com.cyrevel.app.models;

import java.util.ArrayList;

public class Cities {
    private String status;
    private ArrayList<ContentCity> city_list;

    public ArrayList<ContentCity> getCity_list() {
        return city_list;
    }
}
