/*
 * One entry of a city list reply, of which only the city name is read.
 */
package com.cyrevel.app.models;

public class ContentCity {
    private String id;
    private String city_name;

    public String getCity_name() {
        return city_name;
    }
}
