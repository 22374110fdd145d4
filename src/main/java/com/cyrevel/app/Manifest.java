/*
 * Holds the app's custom GCM C2D message permission string as a constant.
 */
package com.cyrevel.app;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.cyrevel.app.gcm.permission.C2D_MESSAGE";
    }
}
