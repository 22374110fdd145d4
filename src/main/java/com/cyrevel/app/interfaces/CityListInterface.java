/*
 * Retrofit GET to /city_list.php that fetches Cities for a state_id, returned through the
 * callback.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.Cities;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CityListInterface {
    @GET("/city_list.php")
    void onSuccess(@Query("state_id") String state, Callback<Cities> callback);
}
