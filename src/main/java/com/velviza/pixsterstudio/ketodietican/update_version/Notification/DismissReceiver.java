/*
 * Reacts to a dismissed reminder notification by cancelling the notification whose id comes from
 * NOTIFICATION_ID (0 when absent), and, when the checkBoxNagging preference is on, cancelling the
 * NagReceiver alarm under that same id.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.AlarmUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.NotificationUtil;

public class DismissReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Get notification Id
        int notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
        NotificationUtil.cancelNotification(context, notificationId);
        SharedPreferences defaultPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // The preference defaults to false, so with no stored value the nag alarm is left
        // untouched.
        if(defaultPrefs.getBoolean("checkBoxNagging", false))
        {
            Intent intent2 = new Intent(context, NagReceiver.class);
            AlarmUtil.cancelAlarm(context, intent2, notificationId);
        }
    }
}
