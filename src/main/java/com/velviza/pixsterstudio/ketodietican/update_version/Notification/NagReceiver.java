/*
 * Re-shows the notification of a stored reminder when a nag alarm fires, using the id from the
 * NOTIFICATION_ID extra.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.NotificationUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

public class NagReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ReminderDatabase rb = ReminderDatabase.getInstance(context);
        int notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
        // Id 0 is what a missing extra yields, so it is ignored; other ids must still exist in the
        // database before the notification is built.
        if(notificationId != 0)
        {
            if(rb.isNotificationPresent(notificationId))
            {
                Reminder reminder = rb.getNotification(notificationId);
                NotificationUtil.createNotification(context, reminder);
            }
        }
        // Closes the database on every path, whether or not a notification was shown.
        rb.close();
    }
}
