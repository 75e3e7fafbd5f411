/*
 * Handles the dinner reminder switch. It logs an analytics event and stores the new on/off state
 * in FOREVER as text. Turning it off saves the reminder and cancels its alarm. Turning it on opens
 * the shared time picker after marking the request as coming from dinner.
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

class DinnerReminderToggle(
    private val dinnerNotification: State<Reminder>,
    private val reminderViewModel: ReminderViewModel,
    private val reminderServiceHelper: ReminderServiceHelper,
    private val context: Context,
    private val timePickerDialog: TimePickerDialog,
    private val timePickerFrom: MutableState<String>,
) : (Boolean) -> Unit {

    override fun invoke(boolean: Boolean) {
        EventsHelper.analytics("settings_reminders_dinner")
        // This is set before branching, so both the saved reminder and the picker path see the new
        // value.
        dinnerNotification.value.FOREVER = boolean.toString()
        if (!boolean) {
            reminderViewModel.insertReminder(dinnerNotification.value)
            reminderServiceHelper.cancelAlarm(context, dinnerNotification.value.ID!!)
        } else {
            // Written before show(), so the marker already reads "Dinner" when the dialog opens.
            timePickerFrom.value = "Dinner"
            timePickerDialog.show()
        }
    }
}
