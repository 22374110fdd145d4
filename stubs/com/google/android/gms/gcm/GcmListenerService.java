/*
 * Stand-in for the GCM receiver base class of Google Play services, which no registry here serves:
 * a plain Service that hands a delivered message (the extras of the Intent it is started with, and
 * their "from") to onMessageReceived. No push service is behind it.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any Intent that starts this service is treated as a message, whatever its action; the
        // Play services class checks the action first.
        Bundle data = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        onMessageReceived(data.getString("from"), data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
