/*
 * Declares a Retrofit GET to /bachaoo.php that looks up EmergencyDetail by vehicle registration
 * number, delivered asynchronously to the callback.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.EmergencyDetail;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface BachaooInterface {
    @GET("/bachaoo.php")
    void onSuccess(@Query("car_reg_number") String carNum, Callback<EmergencyDetail> callback);
}
