/*
 * Reply that holds the country list; each country's id is used to ask for its states.
 */
package com.cyrevel.app.models;

import java.util.ArrayList;

public class Countries {
    private String status;
    private ArrayList<Country> country_list;

    public ArrayList<Country> getCountry_list() {
        return country_list;
    }
}
