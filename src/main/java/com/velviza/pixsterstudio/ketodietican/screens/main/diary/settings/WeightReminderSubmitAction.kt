/*
 * A three-argument callback, taking the repeat label, picked time and selected days, that runs
 * saveWeightReminder in a coroutine launched on the stored scope. It supplies the context, view
 * models, reminder helper, reminder state and sheet state captured at construction. Each call
 * starts its own save; calls are neither queued nor deduplicated.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.Context

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel

import java.time.LocalDateTime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WeightReminderSubmitAction(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val reminderViewModel: ReminderViewModel,
    private val dataStoreViewModel: DataStoreViewModel,
    private val reminderServiceHelper: ReminderServiceHelper,
    private val defaultWeightNotification: State<Reminder>,
    private val bottomSheetState: ModalBottomSheetState
) : (String, LocalDateTime, String) -> Unit {
    /**
     * Returns at once; saving, alarm scheduling and sheet hiding happen later in the launched
     * coroutine, and failures such as a non-numeric monthly day surface there, not to the caller.
     */
    override fun invoke(repeatTypeInputValue: String, pickedTime: LocalDateTime, selectedDays: String) {
        coroutineScope.launch {
            saveWeightReminder(
                repeatTypeInputValue = repeatTypeInputValue,
                pickedTime = pickedTime,
                selectedDays = selectedDays,
                context = context,
                reminderViewModel = reminderViewModel,
                dataStoreViewModel = dataStoreViewModel,
                reminderServiceHelper = reminderServiceHelper,
                defaultWeightNotification = defaultWeightNotification,
                bottomSheetState = bottomSheetState
            )
        }
    }
}
