/*
 * Retrofit GET to /country_list.php with no parameters; Countries arrives through the callback.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.Countries;

import retrofit.Callback;
import retrofit.http.GET;

public interface CountryListInterface {
    @GET("/country_list.php")
    void onSuccess(Callback<Countries> callback);
}
