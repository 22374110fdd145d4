/*
 * Registers an account with a single GET to /signup.php, sending profile, vehicle and
 * emergency-contact fields as query parameters; SignupDetail arrives via the callback. Every
 * argument is a String, so swapping two of them at a call site still compiles but sends the values
 * under the wrong keys.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.SignupDetail;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SignupInterface {
    @GET("/signup.php")
    void onSuccess(@Query("name") String name,
                   @Query("email") String email,
                   @Query("password") String password,
                   @Query("car_reg_number") String carNum,
                   @Query("type_of_vehicle") String typeOfVehicle,
                   @Query("phone") String phone,
                   @Query("emr_name") String emergencyName,
                   @Query("emr_phone") String emergencyNum,
                   Callback<SignupDetail> callback);
}
