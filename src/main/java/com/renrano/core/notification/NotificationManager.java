package com.renrano.core.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;

import com.renrano.core.cache.CacheManager;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Keeps scheduled alarm ids in a slot array mirrored to CacheManager by index, with EMPTY marking
 * a free slot. init must run before any other call.
 */
public class NotificationManager {
    private static Context context;
    private static int[] notificationKeys;
    public static final int EMPTY = -1;

    public static void init(Context context) {
        NotificationManager.context = context;
        notificationKeys = CacheManager.getNotifications();
    }

    /**
     * Set new Notification.
     *
     * @param pendingIntent The intent to do when click the notification
     * @param id            Identifier of the notification
     * @param fireDate      The time to fire notification. Must be later than now
     * @param title         The title to show in your notification
     * @param description   The description to show in your notification
     * @param icon          The icon effect to show in your notification
     */
    public static void setNotification(PendingIntent pendingIntent, Integer id, Calendar fireDate, String title, String description, @DrawableRes int icon) {

        // An id already in the list is ignored, so rescheduling it needs cancelNotification first.
        // id must not be null because it is unboxed here.
        if (indexOfKey(id) != -1) return;
        addNotificationKey(id);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra(AlarmReceiver.INTENT_TITLE, title);
        alarmIntent.putExtra(AlarmReceiver.INTENT_DESC, description);
        alarmIntent.putExtra(AlarmReceiver.INTENT_ICON, icon);
        alarmIntent.putExtra(AlarmReceiver.INTENT_PENDING, pendingIntent);
        alarmIntent.putExtra(AlarmReceiver.INTENT_NOTIFICATION_KEY, id);
        // Intents to the same receiver match regardless of extras, so the request code id is what
        // keeps separate alarms apart.
        PendingIntent pending = PendingIntent.getBroadcast(context, id, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, fireDate.getTimeInMillis(), pending);
    }

    /**
     * Cancellation of a pending alarm
     *
     * @param id Identifier for pending
     */
    public static void cancelNotification(int id) {
        // Create the same intent, and thus a matching IntentSender, for
        // the one that was scheduled.
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // Matching needs only the same receiver and request code, because extras are not compared.
        PendingIntent pending = PendingIntent.getBroadcast(context, id, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // And cancel the alarm.
        pending.cancel();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pending);
        int index = indexOfKey(id);
        if (index != -1) {
            // Cache and memory are cleared at the same index so the two stay aligned.
            CacheManager.removeNotification(index);
            notificationKeys[index] = EMPTY;
        }
    }

    public static void clearNotifications() {
        CacheManager.clearNotifications();
        // Reload so the in-memory slots match the cleared cache.
        notificationKeys = CacheManager.getNotifications();
    }

    // Position of the key among the stored notification keys, or -1 if absent.
    private static int indexOfKey(int key) {
        if (notificationKeys == null || key == EMPTY) return -1;
        for (int i = 0; i < notificationKeys.length; i++) {
            if (notificationKeys[i] == key) return i;
        }
        return -1;
    }

    private static void addNotificationKey(int notificationKey) {
        for (int i = 0; i < notificationKeys.length; i++) {
            if (notificationKeys[i] == EMPTY) {
                notificationKeys[i] = notificationKey;
                CacheManager.setNotification(i, notificationKey);
                return;
            }
        }
        // When no slot is free, grow by 10 and store the key in the first new slot.
        notificationKeys = Arrays.copyOf(notificationKeys, notificationKeys.length + 10);
        CacheManager.setMaxNotification(notificationKeys.length);
        notificationKeys[notificationKeys.length - 10] = notificationKey;
        CacheManager.setNotification(notificationKeys.length - 10, notificationKey);
    }
}
