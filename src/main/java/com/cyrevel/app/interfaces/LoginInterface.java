/*
 * GET to /login.php that passes email, password, GCM registration id and login_type as query
 * parameters; LoginDetail is returned through the callback.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.LoginDetail;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface LoginInterface {
    @GET("/login.php")
    void onSuccess(@Query("email") String email, @Query("password") String password,
                   @Query("gcm_id") String gcm_id, @Query("login_type") String login_type, Callback<LoginDetail> callback);
}
