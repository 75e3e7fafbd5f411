/*
 * Handles a fired reminder alarm: it loads the reminder named by the NOTIFICATION_ID extra and
 * acts only when its forever state is the string "true". Types "1" and "2" count the firing, may
 * withhold the notification after a water check, reschedule and broadcast a refresh. Other types
 * skip the notification while the matching meal count is non-zero, and otherwise count, notify,
 * reschedule and refresh; the next alarm is set either way. A missing reminder or any other
 * forever value ends the chain with no new alarm.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velviza.pixsterstudio.ketodietican.update_version.Database.Database_App;
import com.velviza.pixsterstudio.ketodietican.update_version.Database.ReminderDatabase;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.AlarmUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils_Reminder.NotificationUtil;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom.Reminder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        ReminderDatabase rb = ReminderDatabase.getInstance(context);
         Database_App database_app = Database_App.getInstance(context);
        SimpleDateFormat sdf_new = new SimpleDateFormat("dd/MM/yyyy");
        // A missing extra yields id 0, which is then looked up like any other id.
        int alarmId = intent.getIntExtra("NOTIFICATION_ID", 0);
        // Get notification from database
        Reminder reminder = rb.getNotification(alarmId);
        if(reminder!=null) {


            if(reminder.getType().equals("1")||(reminder.getType().equals("2")))
            {

                // Nothing below runs unless this exact string matches, so a reminder with any
                // other forever value is neither shown nor rescheduled.
                if (reminder.getForeverState().equals("true")) {
                // Create notification
                // Show notification
                int num_shown = reminder.getNumberShown();
                // The incremented count is saved with addNotification before the notification is
                // built, so the stored count rises even when the water check below withholds the
                // notification.
                num_shown++;
                reminder.setNumberShown(num_shown);
                // Put notification back to database with updated number of times displayed
                rb.addNotification(reminder);
                // When Utils.water_complete holds, the notification is shown only if
                // check_water_notification returns false for today's date in dd/MM/yyyy form and
                // this reminder's id.
                if(Utils.water_complete(context)){
                    String date= sdf_new.format(Calendar.getInstance().getTime());
                    if(!database_app.check_water_notification(date,reminder.getId(),context)){
                        NotificationUtil.createNotification(context, reminder);
                    }
                }
                else {


                    NotificationUtil.createNotification(context, reminder);
                }
                // set another alarm if needed
                if(reminder.getNumberToShow() > reminder.getNumberShown() || Boolean.parseBoolean(reminder.getForeverState())) {
                    AlarmUtil.setNextAlarm(context, reminder, rb);
                }

                // Local listeners for BROADCAST_REFRESH receive this after the new count was
                // saved, so a reload sees the updated value.
                Intent refresh = new Intent("BROADCAST_REFRESH");
                // Send broadcast
                LocalBroadcastManager.getInstance(context).sendBroadcast(refresh);
                rb.close();
            }
            }
            else {

                String type=reminder.getType();
                if (reminder.getForeverState().equals("true")) {

                    int count=0;
                    // Only types "3", "4" and "5" query a count (breakfast_count, lunch_count,
                    // dinner_count); any other type keeps count 0 and is always notified.
                    if(reminder.getType().equals("3")||reminder.getType().equals("5")||reminder.getType().equals("4")) {

                       if(type.equals("3"))
                       {
                           count=database_app.breakfast_count();
                       }
                       if(type.equals("4"))
                        {
                            count=database_app.lunch_count();
                        }
                        if(type.equals("5"))
                        {
                            count=database_app.dinner_count();
                        }
                    }
                    // A non-zero count means that meal is already logged, so no notification or
                    // refresh happens; the next alarm is still scheduled.
                    if(count==0) {

                        // Create notification
                        // Show notification
                        int num_shown = reminder.getNumberShown();
                        num_shown++;
                        reminder.setNumberShown(num_shown);
                        // Put notification back to database with updated number of times displayed
                        rb.addNotification(reminder);
                        NotificationUtil.createNotification(context, reminder);
                        // set another alarm if needed
                        if (reminder.getNumberToShow() > reminder.getNumberShown() || Boolean.parseBoolean(reminder.getForeverState())) {
                            AlarmUtil.setNextAlarm(context, reminder, rb);
                        }

                        Intent refresh = new Intent("BROADCAST_REFRESH");
                        // Send broadcast
                        LocalBroadcastManager.getInstance(context).sendBroadcast(refresh);
                        rb.close();


                    }
                    else {
                        // Rescheduled without changing the shown count or sending a refresh.
                        AlarmUtil.setNextAlarm(context, reminder, rb);
                    }
                }

            }
        }

    }

}
