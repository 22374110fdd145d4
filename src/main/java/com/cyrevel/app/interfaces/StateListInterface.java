/*
 * GET to /state_list.php for a country_id; States is returned through the callback.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.States;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface StateListInterface {
    @GET("/state_list.php")
    void onSuccess(@Query("country_id") String countryId, Callback<States> callback);
}
