/*
 * GET to /vehicle_list.php with no parameters; the Vehicle wrapper arrives via the callback.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.Vehicle;

import retrofit.Callback;
import retrofit.http.GET;

public interface VehicleListInterface {
    @GET("/vehicle_list.php")
    void onSuccess(Callback<Vehicle> callback);
}
