/*
 * GET to /forgot_password.php with the account email; the ForgotPass reply is delivered
 * asynchronously to the callback.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.ForgotPass;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ForgotPasswordInterface {

    @GET("/forgot_password.php")
    void onSuccess(@Query("email") String email, Callback<ForgotPass> callback);
}
