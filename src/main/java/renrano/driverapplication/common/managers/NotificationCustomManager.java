/*
 * Builds and posts every notification the driver app shows, and cancels them by id. Each method
 * first ensures the "driver_channel" channel exists on Android O and later, then builds with
 * NotificationCompat. Each one ends up on driver_channel, either passed directly or forced with
 * setChannelId, which overrides the channel id given to the Builder. The id passed to notify
 * decides replacement: the fixed ids replace their previous notification, ride and order ids keep
 * one notification per ride or order, and chat messages each get a random id. CancelNotification
 * removes whatever was posted under the given id.
 */
package renrano.driverapplication.common.managers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

import renrano.driverapplication.R;
import renrano.driverapplication.common.database.realm_modules.RealmLocationSettings;
import renrano.driverapplication.common.entities.legacy_entities.ResultMessage;
import renrano.driverapplication.common.entities.legacy_entities.ResultOrder;
import renrano.driverapplication.common.receivers.StopLocationServiceReceiver;
import renrano.driverapplication.corporate.MainActivity;
import renrano.driverapplication.corporate.RideMapActivity;

public class NotificationCustomManager {
    /**
     * Public, like ID_NOTIFICATION_DRIVER, so callers can pass it to CancelNotification to remove
     * the persistent notification.
     */
    public static final int ID_NOTIFICATION = 4444;
    private static final int ID_BIDDING_NOTIFICATION = 9999;
    public static final int ID_NOTIFICATION_DRIVER = 5555;
    private static final int ID_ACTIVE_DRIVER_NOTIFICATION = 6666;
    /**
     * In Android's vibration pattern the first entry is a delay. This gives 1 s wait, 1 s buzz, 1
     * s pause, 1 s buzz.
     */
    private static long[] vibrate = new long[]{ 1000, 1000, 1000, 1000};
    private static final String driver_channel = "driver_channel";
    private static final String driver_title = "driver_title";

    private static final String message_group    = "com.renrano.driverapp.MESSAGES";

    public static void CreateNotificationAlwaysShow(Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists does not reset the user's settings for it, so
        // repeating this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(driver_channel,
                    driver_title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent broadcastIntent = new Intent(context, StopLocationServiceReceiver.class);
        Intent pendingIntent = new Intent(context, MainActivity.class);
        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The request code is the current time truncated from long to int, so it changes from call
        // to call.
        PendingIntent pendingNotification = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Tapping the close action sends a single broadcast to StopLocationServiceReceiver;
        // FLAG_ONE_SHOT lets that PendingIntent fire only once.
        PendingIntent closeApplication = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
                broadcastIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing, with no timestamp shown (setWhen(0), setShowWhen(false)), so the user cannot
        // swipe it away; tapping it brings MainActivity to the front.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, driver_channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.text_progress_app_title))
                .addAction(R.drawable.ic_power,  context.getResources().getString(R.string.text_progress_app_btn_close),
                        closeApplication)
                .setWhen(0).setContentIntent(pendingNotification)
                .setShowWhen(false)
                .setOngoing(true);
        Notification notification = builder.build();
        // Posting under the fixed ID_NOTIFICATION means repeated calls replace the same
        // notification rather than stacking.
        notificationManager.notify(NotificationCustomManager.ID_NOTIFICATION, notification);
    }


    /**
     * Shows an update about one order. Posting under orderId replaces that order's previous notice
     * and leaves other orders' notices alone.
     */
    public static void CreateNotificationOnUpdateRide(String text, int orderId, Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(driver_channel,
                    driver_title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Uri defaultSound    =   RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent pendingIntent = new Intent(context, MainActivity.class);
        // The request code is orderId, so each order keeps its own PendingIntent for MainActivity
        // and an update for one order does not cancel another order's.
        PendingIntent pendingNotification = PendingIntent.getActivity(context, orderId,
                pendingIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                String.valueOf(orderId))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(text)
                .setContentIntent(pendingNotification)
                .setSound(defaultSound)
                .setVibrate(vibrate)
                .setChannelId(driver_channel)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOngoing(false);
        Notification notification = builder.build();
        notificationManager.notify(orderId, notification);
    }

    /**
     * Like CreateNotificationOnUpdateRide, posted under orderId, but tapping opens RideMapActivity
     * instead of MainActivity.
     */
    public static void CreateNotificationOnUpdateApprovedRide(Context context, int orderId, String message){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(driver_channel,
                    driver_title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Uri defaultSound    =   RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent pendingIntent = new Intent(context, RideMapActivity.class);
        // The ride's map opens again with the ride it shows (the caller is that map), brought
        // forward when it is still open.
        if (context instanceof android.app.Activity) {
            // Copies the extras of the calling activity's own intent. When the context is not an
            // Activity, the map opens with no extras.
            pendingIntent.putExtras(((android.app.Activity) context).getIntent());
        }
        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingNotification = PendingIntent.getActivity(context, 0,
                pendingIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                String.valueOf(orderId))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message)
                .setContentIntent(pendingNotification)
                .setSound(defaultSound)
                .setVibrate(vibrate)
                .setChannelId(driver_channel)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(false)
                .setOngoing(false);
        Notification notification = builder.build();
        notificationManager.notify(orderId, notification);
    }

    /**
     * Announces a new ride. The ride value serves as both the PendingIntent request code and the
     * notification id, so it must convert to an int through Integer.valueOf.
     */
    public static void CreateNotificationOnAddRide(Intent intent, ResultOrder newRide, Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(driver_channel,
                    driver_title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Uri defaultSound    =   RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The request code is the ride value, so each ride keeps its own PendingIntent and its
        // own extras even when intents differ only in extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.valueOf(newRide.ride),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The Builder's channel argument is the ride number, but setChannelId below overrides it
        // with driver_channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(newRide.ride))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.new_order_notification))
                .setSound(defaultSound)
                .setVibrate(vibrate)
                .setChannelId(driver_channel)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOngoing(false);
        notificationManager.notify(Integer.valueOf(newRide.ride), builder.build());
    }

    /**
     * The title and message arguments are overwritten right away, so the text shown always comes
     * from realmLocationSettings.
     */
    public static void CreateNotificationBasedLocation(Intent intent, Context context,
                                                       RealmLocationSettings realmLocationSettings, String title, String message){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(driver_channel,
                    driver_title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Uri defaultSound    =   RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        title               =   realmLocationSettings.getTitle();
        message             =   realmLocationSettings.getContent();
        // A time-based request code with FLAG_CANCEL_CURRENT gives each call a fresh PendingIntent
        // built from the intent passed in.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent,PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(NotificationCustomManager.ID_NOTIFICATION_DRIVER))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSound)
                .setVibrate(vibrate)
                .setChannelId(driver_channel)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(false)
                .setOngoing(false);
        // The fixed ID_NOTIFICATION_DRIVER id means each new location notice replaces the previous
        // one.
        notificationManager.notify(NotificationCustomManager.ID_NOTIFICATION_DRIVER, builder.build());
    }

    /**
     * Every message gets its own notification under a random id, so messages stack instead of
     * replacing each other; setGroup lets the system bundle them.
     */
    public static void CreateNotificationOnReceivedMessage(Intent intent, ResultMessage newMessage, Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(driver_channel,
                    driver_title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Random random = new Random();
        int random_number_notification  = random.nextInt();
        Uri defaultSound    =   RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Request code 0 with FLAG_UPDATE_CURRENT: every message notification shares one
        // PendingIntent, and matching intents have their extras replaced by those of the latest
        // call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, driver_channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.new_message_notification))
                .setContentText(newMessage.message)
                .setSound(defaultSound)
                .setVibrate(vibrate)
                .setGroup(message_group)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setOngoing(false);
        notificationManager.notify(random_number_notification, builder.build());
    }

    /**
     * Posts the summary notification for the bidding group groupKey, under the fixed
     * ID_BIDDING_NOTIFICATION, so each call replaces the previous summary.
     */
    public static void CreateNotificationOnBidding(String groupKey, int totalBidding, Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notificationChannel = new NotificationChannel(driver_channel,
                    driver_title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Uri defaultSound    =   RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // totalBidding is formatted into the new_bidding_notification_content string. For example,
        // with 3 bids a "%d"-style placeholder in that string becomes 3.
        String content_notification = String.format(context.getResources()
                .getString(R.string.new_bidding_notification_content), totalBidding);
        NotificationCompat.Builder builder = new NotificationCompat
                .Builder(context, groupKey)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(content_notification)
                .setNumber(1)
                .setContentTitle(context.getResources().getString(R.string.new_bidding_notification_title))
                .setSound(defaultSound)
                .setVibrate(vibrate)
                .setChannelId(driver_channel)
                .setAutoCancel(false)
                .setGroup(groupKey)
                .setGroupSummary(true)
                .setOngoing(false);

        // Channels exist only from API 26 on
        if (notificationChannel != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(ID_BIDDING_NOTIFICATION, builder.build());
    }

    /**
     * activity codes: 0 means deactivated, 1 activated, 2 on break. Any other value leaves the
     * text empty.
     */
    public static void CreateNotificationOnActiveDriver(int activity, String groupKey, Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(driver_channel,
                    driver_title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        String contentNotification = "";
        Uri defaultSound    =   RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (activity == 0){
            contentNotification = context.getResources().getString(R.string.active_trip_notification_content_deactivated);
        }else if (activity == 1){
            contentNotification = context.getResources().getString(R.string.active_trip_notification_content_activated);
        }else if (activity == 2){
            contentNotification = context.getResources().getString(R.string.active_trip_notification_content_break);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, groupKey)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(contentNotification)
                .setContentTitle(context.getResources().getString(R.string.active_trip_notification_content_title))
                .setSound(defaultSound)
                .setVibrate(vibrate)
                .setChannelId(driver_channel)
                .setAutoCancel(false)
                .setGroup(groupKey)
                .setOngoing(false);
        // Its own id, so the driver's state and the bidding summary show side by side.
        notificationManager.notify(ID_ACTIVE_DRIVER_NOTIFICATION, builder.build());
    }

    /**
     * Removes the notification with this id. It must be the id given to notify, such as orderId,
     * the ride number or one of the public constants.
     */
    public static void CancelNotification(int id, Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
}
