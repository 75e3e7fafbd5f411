/*
 * Schedules and delivers repeating reminder notifications using exact alarms. setAlarm puts the
 * notification id, channel, title, interval code and a formatted trigger time into a broadcast
 * aimed back at this receiver and registers it with AlarmManager. When the alarm fires, onReceive
 * posts the notification, reads the time back, moves it forward by a day, week or month according
 * to the interval code and calls setAlarm again, so each reminder reschedules itself. The
 * notification id is also the PendingIntent request code, which is how cancelAlarm finds the
 * pending alarm for that id.
 */
package com.velviza.pixsterstudio.ketodietican.util

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.activity.SplashActivity
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

class ReminderServiceHelper: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val activityIntent = Intent(context, SplashActivity::class.java)
        val channelId: String? = intent.getStringExtra("channelId")
        val title: String? = intent.getStringExtra("notificationTitle")
        // A missing extra falls back to id 1, which then shares its notification slot and request
        // code with any reminder that really uses id 1.
        val notificationId: Int = intent.getIntExtra("notificationId", 1)
        val intervalType: String? = intent.getStringExtra("intervalType")
        // The text must be in yyyyMMddHHmm form for the parse below.
        val triggerTime: String = FormatConverter.decimalSeparatorFormat(intent.getStringExtra("date").toString())
        // The request code is the notification id, so each reminder gets its own tap intent
        // opening SplashActivity.
        val pendingIntent = PendingIntent.getActivity(context, notificationId, activityIntent, PendingIntent.FLAG_IMMUTABLE)

        val mBuilder = NotificationCompat.Builder(context, channelId.toString())
            .setSmallIcon(R.drawable.keto_notification_icon)
            .setContentTitle(title)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
        val notification = mBuilder.build()
        val notificationManager = NotificationManagerCompat.from(context)
        // Without notification permission no notification is shown, but the next alarm is still
        // set and the refresh broadcast is still sent.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(notificationId, notification)
        }
        // The next alarm is set only when a trigger time came with the intent.
        if (triggerTime.isNotEmpty()) {
            val formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
            val date = LocalDateTime.parse(triggerTime, formatter)
            // The calendar starts at the current moment and takes only the hour and minute from
            // the stored time. For example, a reminder stored as 0830 becomes today at 08:30:00,
            // then tomorrow at 08:30 for interval "1".
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.HOUR_OF_DAY, date.hour)
            calendar.set(Calendar.MINUTE, date.minute)
            // "1" repeats daily, "2" weekly and "3" monthly. Any other value, or none, makes this
            // a one-time reminder that sets no further alarm.
            when(intervalType){
                "1"->{
                    // for every day alarm
                    calendar.add(Calendar.DATE, 1)
                    if (title != null) {
                        // setAlarm takes a LocalDateTime, so the calendar instant is read in the
                        // system time zone. A null title ends the chain.
                        val localDateTime =  calendar.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()

                        // The next alarm always uses this channel id, whatever channel delivered
                        // the current one.
                        setAlarm(context, "reminder_notification_channel_id",  title, true,notificationId,  localDateTime, "1" )
                    }
                }
                "2"->{
                    // every week alarm
                    calendar.add(Calendar.WEEK_OF_YEAR, 1)
                    if (title != null) {
                        val localDateTime =  calendar.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()

                        setAlarm(context, "reminder_notification_channel_id",  title, true,notificationId,  localDateTime, "2" )
                    }
                }
                "3"->{
                    //every month...
                    calendar.add(Calendar.MONTH, 1)
                    if (title != null) {
                        val localDateTime =  calendar.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()

                        setAlarm(context, "reminder_notification_channel_id",  title, true,notificationId,  localDateTime, "3" )
                    }
                }
            }
        }
        // notify listeners to refresh
        val broadcast = Intent("BROADCAST_REFRESH")
        // This is sent after every delivery, whether or not a notification was shown or a next
        // alarm was set.
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast)
    }
    /**
     * Registering an existing channel id again does not change its importance; only its name and
     * description can change.
     */
    public fun createNotificationChannel(context: Context, channelId:String, channelName:String, channelDescription:String) {
        val importance = NotificationManager.IMPORTANCE_HIGH

        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = channelDescription
        }
        // Register the channel with the system.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
    public fun setAlarm(context: Context, channelId: String, title: String, autoCancel:Boolean, notificationId: Int, dateTime: LocalDateTime, intervalType: String){
        val tempDate = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        // Calendar months count from zero, hence the -1. Milliseconds are left at the current
        // time's value.
        calendar.set(dateTime.year, dateTime.monthValue -1, dateTime.dayOfMonth, dateTime.hour, dateTime.minute, dateTime.second)

        // Only one day is added, so a past weekly or monthly time lands on the next day. Calendar
        // is lenient, so the 31st plus one rolls over to the next month's 1st.
        if (tempDate.after(calendar)){
            // the requested time has already passed, so move it to the next day
            // to prevent the alarm from firing immediately
            calendar.set(dateTime.year, dateTime.monthValue-1, dateTime.dayOfMonth+1, dateTime.hour, dateTime.minute, dateTime.second)
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, ReminderServiceHelper::class.java)
        intent.putExtra("notificationId", notificationId)
        intent.putExtra("channelId", channelId)
        intent.putExtra("notificationTitle", title)
        intent.putExtra("intervalType", intervalType)
        // onReceive reads this value back to work out the next occurrence.
        intent.putExtra("date", DateUtil.toStringDateAndTime(calendar))
        // FLAG_UPDATE_CURRENT replaces the extras of a pending alarm with the same id, so setting
        // it again overwrites the old alarm instead of adding one. From Android 12 a mutability
        // flag is required.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // The alarm uses wall-clock time, wakes the device and still fires in Doze.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
    }

    /**
     * Extras are not compared when matching PendingIntents, so this bare intent with the same
     * request code matches the alarm from setAlarm. Notifications already shown are left in place.
     */
    fun cancelAlarm(context: Context, notificationId: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, ReminderServiceHelper::class.java)
        val pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        alarmManager.cancel(pendingIntent)
    }

}
