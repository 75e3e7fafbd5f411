/*
 * Handles the breakfast reminder switch. It logs an analytics event and writes the new on/off
 * state into the reminder's FOREVER field as text. Turning it off saves the reminder and cancels
 * its alarm. Turning it on hands the work to a shared time picker.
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

class BreakfastReminderToggle(
    private val breakfastNotification: State<Reminder>,
    private val reminderViewModel: ReminderViewModel,
    private val reminderServiceHelper: ReminderServiceHelper,
    private val context: Context,
    private val timePickerDialog: TimePickerDialog,
    private val timePickerFrom: MutableState<String>,
) : (Boolean) -> Unit {

    override fun invoke(boolean: Boolean) {
        EventsHelper.analytics("settings_reminders_breakfast")
        // This is set before either branch runs, so the held reminder already carries "true" when
        // the picker opens.
        breakfastNotification.value.FOREVER = boolean.toString()
        if (!boolean) {
            reminderViewModel.insertReminder(breakfastNotification.value)
            // Requires a non-null ID, and this call runs after the insert.
            reminderServiceHelper.cancelAlarm(context, breakfastNotification.value.ID!!)
        } else {
            timePickerFrom.value = "Breakfast"
            timePickerDialog.show()
        }
    }
}
