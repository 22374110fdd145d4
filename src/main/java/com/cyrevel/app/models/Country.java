/*
 * One country entry: its id is used to ask for that country's states, and its name is read.
 */
package com.cyrevel.app.models;

public class Country {
    private String id;
    private String country_name;

    public String getId() {
        return id;
    }

    public String getCountry_name() {
        return country_name;
    }
}
