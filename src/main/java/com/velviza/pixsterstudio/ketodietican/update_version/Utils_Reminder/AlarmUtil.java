/*
 * Schedules reminder alarms and moves repeating reminders forward. setAlarm and cancelAlarm both
 * build a broadcast PendingIntent that uses the reminder id as its request code. To refer to one
 * alarm, both calls need an intent for the same receiver and the same id. setNextAlarm reads the
 * stored time through DateAndTimeUtil, advances it, saves it through the database and then arms it
 * with setAlarm.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

import java.util.Calendar;

/** Alarms carry the reminder id as NOTIFICATION_ID and use it as request code. */
public class AlarmUtil {

    public static void setAlarm(Context context, Intent intent, int notificationId, Calendar calendar) {
        intent.putExtra("NOTIFICATION_ID", notificationId);
        // FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent for this id and intent
        // already exists, so re-arming a reminder replaces its alarm instead of adding a second
        // one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public static void cancelAlarm(Context context, Intent intent, int notificationId) {
        // Intent matching ignores extras, so the caller's intent does not need to carry
        // NOTIFICATION_ID; it only has to name the same receiver that was used when the alarm was
        // set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /** Moves the reminder on by its repeat period (interval days, weeks or months), saves and arms it. */
    public static void setNextAlarm(Context context, Reminder reminder, ReminderDatabase database) {
        Calendar calendar = DateAndTimeUtil.parseDateAndTime(reminder.getDateAndTime());
        // Clamping the interval to at least 1 keeps the catch-up loop below finite. For example, a
        // daily reminder with interval 2 that was due five days ago steps to three days ago, then
        // one day ago, then one day ahead, and is armed at that last time.
        int interval = Math.max(1, reminder.getInterval());
        switch (reminder.getRepeatType()) {
            case 2: calendar.add(Calendar.WEEK_OF_YEAR, interval); break;
            case 3: calendar.add(Calendar.MONTH, interval); break;
            default: calendar.add(Calendar.DAY_OF_YEAR, interval); break;
        }
        Calendar now = Calendar.getInstance();
        int field = reminder.getRepeatType() == 2 ? Calendar.WEEK_OF_YEAR
                : reminder.getRepeatType() == 3 ? Calendar.MONTH : Calendar.DAY_OF_YEAR;
        while (calendar.before(now)) calendar.add(field, interval);
        reminder.setDateAndTime(DateAndTimeUtil.toStringDateAndTime(calendar));
        database.addNotification(reminder);
        setAlarm(context, new Intent(context, com.velviza.pixsterstudio.ketodietican.update_version.Notification.AlarmReceiver.class),
                reminder.getId(), calendar);
    }
}
