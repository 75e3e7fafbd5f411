/*
 * Handles the water reminder switch. It saves the choice to the data store, updates the on-screen
 * switch state, and then sets or clears notifications for both the default water reminders and the
 * custom reminder list through waterNotificationSetUnset.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

class WaterReminderSwitchToggle(
    private val dataStoreViewModel: DataStoreViewModel,
    private val defaultWaterNotification: State<List<Reminder>>,
    private val context: Context,
    private val waterReminderSwitch: MutableState<Boolean>,
    private val customReminderList: State<List<Reminder>>,
) : (Boolean) -> Unit {

    override fun invoke(boolean: Boolean) {
        dataStoreViewModel.saveWaterReminder(boolean)
        // This inverts the current value instead of copying the argument, so it matches only while
        // each call carries the opposite of the shown state.
        waterReminderSwitch.value = !waterReminderSwitch.value
        waterNotificationSetUnset(
            boolean,
            defaultWaterNotification.value,
            context,
            customReminderList.value
        )
    }
}
