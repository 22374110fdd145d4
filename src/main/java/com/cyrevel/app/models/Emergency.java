/*
 * Plain holder for a vehicle's registration number and its emergency contact's name and phone. The
 * field names use the same snake_case spelling as the car_reg_number, emr_name and emr_phone query
 * keys in the signup and update calls.
 */
package com.cyrevel.app.models;

public class Emergency {
    private String car_reg_number;
    private String emr_name;
    private String emr_phone;

    public String getCar_reg_number() {
        return car_reg_number;
    }

    public void setCar_reg_number(String car_reg_number) {
        this.car_reg_number = car_reg_number;
    }

    public String getEmr_name() {
        return emr_name;
    }

    public void setEmr_name(String emr_name) {
        this.emr_name = emr_name;
    }

    public String getEmr_phone() {
        return emr_phone;
    }

    public void setEmr_phone(String emr_phone) {
        this.emr_phone = emr_phone;
    }
}
