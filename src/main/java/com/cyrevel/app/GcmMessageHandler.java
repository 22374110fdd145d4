/*
 * Turns each incoming GCM push into a system notification. onMessageReceived pulls the "message"
 * text from the payload and passes it to createNotification. That method builds a notification
 * which opens MainActivity with a "Notification" extra, posts it under one fixed ID, and then
 * changes the music stream volume. Since every message reuses the same ID, only the latest message
 * stays visible.
 */
package com.cyrevel.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.cyrevel.app.ui.activities.MainActivity;

public class GcmMessageHandler extends GcmListenerService {
    /**
     * Every post uses this ID, so a new message replaces the earlier notification instead of
     * stacking beside it.
     */
    public static final int MESSAGE_NOTIFICATION_ID = 435345;
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // getString returns null when the payload lacks a "message" key, and that null is passed
        // on as the body.
        String message = data.getString("message");
        Log.e("Message", "message");

        createNotification(message);
    }

    private void createNotification(String body) {
        Log.d("CreateNotification", "yes");
        Intent resultIntent = new Intent(this, MainActivity.class);
        // Marks the launch as coming from the notification; a tap and the action button both fire
        // this same intent.
        resultIntent.putExtra("Notification", "True");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across messages and
        // overwrites its extras with this latest intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Context context = getBaseContext();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.cyrevel_logo)
                .setContentTitle("Hataoo - Notification Alert!")
                .setContentText(body)
                .addAction(R.drawable.check, "Close Hataoo Request", resultPendingIntent)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri alarmSound = Uri.parse("android.resource://com.cyrevel.app/raw/notification_sound");
        mBuilder.setSound(alarmSound);
        // The defaults flag only asks for vibration, so the custom sound set just above is kept.
        mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

        mNotificationManager.notify(MESSAGE_NOTIFICATION_ID, mBuilder.build());

        AudioManager audioStatus = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to index 5 with flags 0, so no volume UI is shown; this runs after
        // posting, on every message.
        audioStatus.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    }
}
