/*
 * Posts a notification for a reminder and removes it again by id. createNotification makes sure
 * the channel exists and builds a tap intent and a delete intent, both keyed by the reminder id.
 * It then posts the notification under that same id, which is the id cancelNotification needs
 * later.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Fragment.Reminder_fragment;
import com.velviza.pixsterstudio.ketodietican.update_version.Notification.DismissReceiver;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

/** Posts and removes reminder notifications; the notification id is the reminder id. */
public class NotificationUtil {

    private static final String CHANNEL = "reminders";

    public static void createNotification(Context context, Reminder reminder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists only updates its name, so calling this before
        // every post leaves the user's existing settings for the channel in place.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent open = PendingIntent.getActivity(context, reminder.getId(),
                new Intent(context, Reminder_fragment.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // When the user swipes the notification away, DismissReceiver gets the reminder id in
        // NOTIFICATION_ID. Sharing the request code with the activity intent above does not clash,
        // because activity and broadcast PendingIntents are matched separately.
        PendingIntent dismiss = PendingIntent.getBroadcast(context, reminder.getId(),
                new Intent(context, DismissReceiver.class).putExtra("NOTIFICATION_ID", reminder.getId()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(reminder.getTitle())
                .setContentText(reminder.getContent())
                .setContentIntent(open)
                .setDeleteIntent(dismiss)
                .setAutoCancel(true);
        // Posting again with the same reminder id replaces the notification already shown instead
        // of adding another one.
        manager.notify(reminder.getId(), builder.build());
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
