/*
 * GET to /hataoo.php carrying a car registration number, a counter, and the sender's user_id, name
 * and email; a Hataoo reply comes back via the callback.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.Hataoo;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface HataooInterface {
    @GET("/hataoo.php")
    void onSuccess(@Query("car_reg_number") String carNum, @Query("counter") String counter, @Query("user_id") String user_id, @Query("name") String name, @Query("email") String email, Callback<Hataoo> callback);
}
