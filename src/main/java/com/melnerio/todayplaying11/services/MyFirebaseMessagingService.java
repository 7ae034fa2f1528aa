/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived converts a
 * message's data map to JSON, handleDataPayload pulls out its title and message, and
 * showNotification posts them with a tap action that opens MainActivity over its parent stack.
 * Exceptions along this path are caught and logged, so a malformed message is dropped without a
 * notification.
 */
package com.melnerio.todayplaying11.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.melnerio.todayplaying11.MainActivity;
import com.predictionking.dream11.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private String lastMessageId;

    //handle data notification here
    private void handleDataPayload(JSONObject json) {

        // Both keys, title and message, must be present; getString throws JSONException for a
        // missing one, which is logged, and no notification is shown.
        try {
            String title = json.getString("title");
            String message = json.getString("message");

            showNotification(getApplicationContext(), title, message);

        } catch (JSONException e) {
            Log.v(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.v(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Each call takes a fresh id for the notification, so notifications never replace each other
     * within a process. On API 26+ they all share one channel, named after the app.
     */
    public void showNotification(Context context, String title, String message) {
        int uid = IdGenerator.nextId();
        Intent notificationIntent;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(NOTIFICATION_SERVICE);

        String channelId = "notifications";

        // Channels exist only from API 26. Creating one with an id that is already registered
        // keeps the existing channel and the user's settings for it, so calling this each time
        // still leaves one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets the notification appear as a heads-up banner.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getString(R.string.app_name), importance);

            // Configure the notification channel
            notificationChannel.setDescription(message);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Below API 26 NotificationCompat ignores the channel id, and the sound, icon and
        // auto-cancel set here apply directly.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        notificationIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack adds the parent activities declared for MainActivity in the manifest, so
        // Back from the opened screen follows that hierarchy.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent,
        // updated in place; the intent carries no extras, so every tap opens the same screen.
        notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
        notificationManager.notify(uid, notificationBuilder.build());
    }

    /**
     * Only a non-empty map from getData() is passed on; otherwise the message is just logged.
     */
    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        Log.v(TAG, "From: " + remoteMessage.getFrom());

        Log.v(TAG, "Notification: " + remoteMessage.getNotification());

        lastMessageId = String.valueOf(remoteMessage.getMessageId());
        if (remoteMessage == null)
            return;

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.v(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                Map<String, String> data = remoteMessage.getData();
                // JSONObject(Map) copies each key-value pair, so every field arrives as a string.
                JSONObject jsonObject = new JSONObject(data);
                handleDataPayload(jsonObject);
            } catch (Exception e) {
                Log.v(TAG, "Exception: " + e.getMessage());
            }
        }
    }
}
