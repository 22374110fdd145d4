/*
 * Extends Retrofit's UrlConnectionClient so that every connection it opens gives up after 30
 * seconds when connecting and after 30 seconds when reading.
 */
package com.cyrevel.app.utilities;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class MyUrlConnectionClient extends UrlConnectionClient {
    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
        return connection;
    }
}
