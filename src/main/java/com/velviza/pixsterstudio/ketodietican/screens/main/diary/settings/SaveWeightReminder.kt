/*
 * Computes the next trigger time for the weight reminder from a repeat label, a picked time and a
 * chosen day, then replaces the stored reminder. It bumps and persists the request code, cancels
 * the old alarm and deletes the old row by the current ID, inserts a new Reminder under the new
 * code, and schedules its alarm. It then rewrites the fields of the Reminder held in
 * defaultWeightNotification in place and hides the bottom sheet. The old ID must be read before
 * those fields are overwritten.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Context

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar

suspend fun saveWeightReminder(
    repeatTypeInputValue: String,
    pickedTime: LocalDateTime,
    selectedDays: String,
    context: Context,
    reminderViewModel: ReminderViewModel,
    dataStoreViewModel: DataStoreViewModel,
    reminderServiceHelper: ReminderServiceHelper,
    defaultWeightNotification: State<Reminder>,
    bottomSheetState: ModalBottomSheetState
) {
    // Every Day maps to 1, Every Week to 2 and Every Month to 3; Never and any unmatched label
    // give 0. That code goes into REPEAT_TYPE, INTERVAL and the alarm's intervalType.
    val repeatType = when (repeatTypeInputValue) {
        "Every Day" -> 1
        "Every Week" -> 2
        "Every Month" -> 3
        "Never" -> 0
        else -> 0
    }

    // Starts from the current moment with only hour and minute replaced, so seconds and
    // milliseconds stay those of now.
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = pickedTime.hour
    calendar[Calendar.MINUTE] = pickedTime.minute

    // A time already passed today moves to tomorrow; for example, picking 08:00 at 09:30 gives
    // 08:00 tomorrow.
    if (calendar.time.before(Calendar.getInstance().time)) {
        calendar.add(Calendar.DATE, 1)
    }

    // Matches selectedDays against the localized weekday strings and sets DAY_OF_WEEK within the
    // calendar's current week; if nothing matches, the date stays as computed above.
    if (repeatTypeInputValue == "Every Week") {
        if (selectedDays == context.getString(R.string.monday)) {
            calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        } else if (selectedDays == context.getString(R.string.tuesday)) {
            calendar[Calendar.DAY_OF_WEEK] = Calendar.TUESDAY
        } else if (selectedDays == context.getString(R.string.wednesday)) {
            calendar[Calendar.DAY_OF_WEEK] = Calendar.WEDNESDAY
        } else if (selectedDays == context.getString(R.string.thursday)) {
            calendar[Calendar.DAY_OF_WEEK] = Calendar.THURSDAY
        } else if (selectedDays == context.getString(R.string.friday)) {
            calendar[Calendar.DAY_OF_WEEK] = Calendar.FRIDAY
        } else if (selectedDays == context.getString(R.string.saturday)) {
            calendar[Calendar.DAY_OF_WEEK] = Calendar.SATURDAY
        } else if (selectedDays == context.getString(R.string.sunday)) {
            calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        }
        // Setting DAY_OF_WEEK can land earlier in the same week than now, so in that case the date
        // moves one week ahead.
        if (calendar.time.before(Calendar.getInstance().time)) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1)
        }
    } else if (repeatTypeInputValue == "Every Month") {
        // selectedDays must be a number here, or toInt throws NumberFormatException; a lenient
        // Calendar rolls a day past the month's end into the next month.
        calendar[Calendar.DAY_OF_MONTH] = selectedDays.toInt()
        // A chosen day that has already passed this month moves one month on; for example, day 5
        // chosen on the 20th gives the 5th of next month.
        if (calendar.time.before(Calendar.getInstance().time)) {
            calendar.add(Calendar.MONTH, 1)
        }
    }
    // The incremented code becomes both the new reminder's ID and the alarm's notificationId, and
    // is persisted so later saves continue from it.
    reminderViewModel.requestCode.intValue++
    dataStoreViewModel.saveRequestCode(reminderViewModel.requestCode.intValue)
    // This still reads the old ID, which is overwritten below; the !! throws if that ID is null.
    reminderServiceHelper.cancelAlarm(context, defaultWeightNotification.value.ID!!)
    reminderViewModel.deleteReminderWithId(defaultWeightNotification.value.ID!!)
    // DATE_AND_TIME parses the DateUtil string as a Long, so a non-numeric result would throw
    // here.
    reminderViewModel.insertReminder(
        Reminder(
            ID = reminderViewModel.requestCode.intValue,
            TITLE = "Update your weight information to see progress.",
            DATE_AND_TIME = DateUtil.toStringDateAndTime(calendar).toLong(),
            REPEAT_TYPE = repeatType,
            FOREVER = "true",
            TYPE = "6",
            INTERVAL = repeatType
        )
    )
    // The Calendar instant is converted to a LocalDateTime in the system zone for scheduling.
    reminderServiceHelper.setAlarm(
        context = context,
        channelId = "reminder_notification_channel_id",
        title = "Update your weight information to see progress.",
        autoCancel = false,
        notificationId = reminderViewModel.requestCode.intValue,
        dateTime = calendar.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(),
        intervalType = repeatType.toString()
    )
    // Mirrors the inserted row into the shared Reminder object by mutating its fields, not by
    // replacing the object.
    defaultWeightNotification.value.FOREVER = "true"
    defaultWeightNotification.value.ID = reminderViewModel.requestCode.intValue
    defaultWeightNotification.value.TITLE = "Update your weight information to see progress."
    defaultWeightNotification.value.DATE_AND_TIME = DateUtil.toStringDateAndTime(calendar).toLong()
    defaultWeightNotification.value.REPEAT_TYPE = repeatType
    defaultWeightNotification.value.TYPE = "6"
    defaultWeightNotification.value.INTERVAL = repeatType

    // The sheet is closed only after every step above finishes without throwing.
    hideBottomSheet(bottomSheetState)
}
