/*
 * GET to /update.php that takes the same fields as signup except the password, with an Update
 * reply via the callback. Every argument is a String, so the argument order at a call site alone
 * decides which key each value goes under.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.Update;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface UpdateInterface {
    @GET("/update.php")
    void onSuccess(@Query("name") String name,
                   @Query("email") String email,
                   @Query("car_reg_number") String carNum,
                   @Query("type_of_vehicle") String typeOfVehicle,
                   @Query("phone") String phone,
                   @Query("emr_name") String emergencyName,
                   @Query("emr_phone") String emergencyNum,
                   Callback<Update> callback);
}
