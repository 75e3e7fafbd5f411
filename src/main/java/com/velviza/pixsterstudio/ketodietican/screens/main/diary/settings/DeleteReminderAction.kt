/*
 * Deletes a custom reminder by cancelling its alarm first and then removing it through the view
 * model.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Context
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel
import kotlin.math.absoluteValue

class DeleteReminderAction(
    private val reminderServiceHelper: ReminderServiceHelper,
    private val context: Context,
    private val reminder: Reminder,
    private val reminderViewModel: ReminderViewModel,
) : () -> Unit {

    override fun invoke() {
        // Custom reminder alarms are keyed by the absolute hash of their title
        reminderServiceHelper.cancelAlarm(context, reminder.TITLE.hashCode().absoluteValue)
        // Runs after the cancel. A title hash of -42 cancels alarm 42, and then the reminder is
        // deleted; a null TITLE hashes to 0.
        reminderViewModel.deleteReminder(reminder)
    }
}
