/*
 * Wrapper for a vehicle list reply: a status string and the ContentVehicle entries, a list of the
 * type that AdapterWheeler takes.
 */
package com.cyrevel.app.models;

import java.util.ArrayList;

public class Vehicle {
    private String status;
    private ArrayList<ContentVehicle> vehicle_list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns null until a list is set, and AdapterWheeler's constructor calls size() on the list
     * it is given.
     */
    public ArrayList<ContentVehicle> getVehicle_list() {
        return vehicle_list;
    }

    public void setVehicle_list(ArrayList<ContentVehicle> vehicle_list) {
        this.vehicle_list = vehicle_list;
    }
}
