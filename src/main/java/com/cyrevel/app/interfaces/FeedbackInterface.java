/*
 * Sends comment, name, email and user_id as query parameters on a GET to /feedback.php; a
 * StatusModel comes back via the callback.
 */
package com.cyrevel.app.interfaces;

import com.cyrevel.app.models.StatusModel;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface FeedbackInterface {
    @GET("/feedback.php")
    void onSuccess(@Query("comment") String comment, @Query("name") String name, @Query("email") String email, @Query("user_id") String user_id, Callback<StatusModel> callback);
}
