package com.velviza.pixsterstudio.ketodietican.update_version.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.AlarmUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.DateAndTimeUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

import java.util.Calendar;
import java.util.List;

/**
 * Alarms are lost when the device restarts, so this sets them again for every reminder with status
 * 1.
 */
public class BootReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Create new instance of reminder database
        ReminderDatabase rb = ReminderDatabase.getInstance(context);
        // Get the reminders with status 1
        List<Reminder> reminders = rb.getNotificationList(1);
        // Close helper
        rb.close();
        // Create an intent for AlarmReceiver class
        Intent intentReceiver = new Intent(context, AlarmReceiver.class);
        /**
         * Go through all reminders and set notification alarms
         */
        for(Reminder rem : reminders)
        {
            // Get date and time for alarm
            Calendar cal = DateAndTimeUtil.parseDateAndTime(rem.getDateAndTime());
            // Set seconds to zero so alarm can be set to the minute only
            cal.set(Calendar.SECOND, 0);
            // The reminder id doubles as the alarm request code, so the id links a reminder to its
            // alarm.
            AlarmUtil.setAlarm(context, intentReceiver, rem.getId(), cal);
        }
    }
}
