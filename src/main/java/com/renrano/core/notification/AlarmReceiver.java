/*
 * Turns an alarm broadcast into a visible notification. It clears the scheduled alarm and stored
 * key that the intent names, builds a notification from the title, description and icon extras,
 * attaches the carried click intent when present, and posts it. On API 26 and later it first
 * registers a default-importance channel and tags the notification with it.
 */
package com.renrano.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.renrano.core.receiver.BaseBroadcastReceiver;

public class AlarmReceiver extends BaseBroadcastReceiver {
    private static final String CHANNEL_ID = "alarm_channel";
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_DESC = "description";
    public static final String INTENT_ICON = "icon";
    public static final String INTENT_PENDING = "pending_intent";
    public static final String INTENT_NOTIFICATION_KEY = "notification_key";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing key extra falls back to 0, which is then cancelled like any other id.
        NotificationManager.cancelNotification(intent.getIntExtra(INTENT_NOTIFICATION_KEY, 0));
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(intent.getStringExtra(INTENT_TITLE))
                .setContentText(intent.getStringExtra(INTENT_DESC))
                .setSmallIcon(intent.getIntExtra(INTENT_ICON, 0))
                .setAutoCancel(true);
        PendingIntent pendingIntent;
        // Without a click intent the notification is still posted, and the absence is only
        // reported through handleException.
        if ((pendingIntent = intent.getParcelableExtra(INTENT_PENDING)) != null)
            builder = builder.setContentIntent(pendingIntent);
        else
            handleException(this, new Exception("No pending intent."), "No pending intent.");
        // The alarm's notification needs a channel to show (API 26 on).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, android.app.NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        android.app.NotificationManager notificationManager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every post uses notification id 0, so a new alarm replaces whichever one is still shown.
        notificationManager.notify(0, notification);
    }
}
