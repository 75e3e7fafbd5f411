/*
 * Turns the weight reminder on or off. When on, it reads the stored date-time as a yyyyMMddHHmm
 * string and keeps only the hour and minute. It then schedules an alarm under the reminder's ID at
 * the next such time and passes along the repeat type. When off, it cancels that alarm. In both
 * cases the FOREVER flag is written as text and the reminder is saved.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Context
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

class WeightReminderToggle(
    private val weightNotification: State<Reminder>,
    private val reminderServiceHelper: ReminderServiceHelper,
    private val context: Context,
    private val reminderViewModel: ReminderViewModel,
) : (Boolean) -> Unit {

    override fun invoke(boolean: Boolean) {
        if (boolean) {
            val formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
            val dateTime =
                LocalDateTime.parse(weightNotification.value.DATE_AND_TIME.toString(), formatter)
            val calendar = Calendar.getInstance()
            // Only hour and minute are taken. Seconds and milliseconds are cleared.
            calendar.set(Calendar.HOUR_OF_DAY, dateTime.hour)
            calendar.set(Calendar.MINUTE, dateTime.minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // If today's time has already passed, start from tomorrow
            val comparision = calendar.time.before(Calendar.getInstance().time)
            // For example, at 08:00 a 07:30 reminder is already past today, so it moves to 07:30
            // tomorrow.
            if (comparision)
                calendar.add(Calendar.DAY_OF_MONTH, 1)

            weightNotification.value.TITLE!!.let {
                reminderServiceHelper.setAlarm(
                    context,
                    "reminder_notification_channel_id",
                    it,
                    true,
                    weightNotification.value.ID!!,
                    calendar.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(),
                    weightNotification.value.REPEAT_TYPE.toString()
                        .ifEmpty { "1" }
                )
            }
        } else {
            reminderServiceHelper.cancelAlarm(context, weightNotification.value.ID!!)
        }

        // This runs after scheduling or cancelling, so the saved row reflects the new switch state
        // in both branches.
        weightNotification.value.FOREVER = boolean.toString()
        reminderViewModel.insertReminder(weightNotification.value)
    }
}
