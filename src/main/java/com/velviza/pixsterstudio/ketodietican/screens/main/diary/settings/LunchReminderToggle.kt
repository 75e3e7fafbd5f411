/*
 * Handles the lunch reminder switch. It logs an analytics event and stores the new on/off state in
 * FOREVER as text. Turning it off saves the reminder and cancels its alarm by ID. Turning it on
 * marks the shared picker request and opens the time picker.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel

class LunchReminderToggle(
    private val launchNotification: State<Reminder>,
    private val reminderViewModel: ReminderViewModel,
    private val reminderServiceHelper: ReminderServiceHelper,
    private val context: Context,
    private val timePickerDialog: TimePickerDialog,
    private val timePickerFrom: MutableState<String>,
) : (Boolean) -> Unit {

    override fun invoke(boolean: Boolean) {
        EventsHelper.analytics("settings_reminders_lunch")
        // This is set before branching, so both paths see the updated flag.
        launchNotification.value.FOREVER = boolean.toString()
        if (!boolean) {
            reminderViewModel.insertReminder(launchNotification.value)
            reminderServiceHelper.cancelAlarm(context, launchNotification.value.ID!!)
        } else {
            // The marker is the exact string "Launch"; anything comparing timePickerFrom must use
            // that spelling.
            timePickerFrom.value = "Launch"
            timePickerDialog.show()
        }
    }
}
