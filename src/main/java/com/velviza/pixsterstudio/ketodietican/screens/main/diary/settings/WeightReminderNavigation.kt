/*
 * Click handler that logs the weight-reminder analytics event and opens the modal bottom sheet.
 * show() is a suspend call, so it runs in a coroutine on the given scope.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.material.ModalBottomSheetState
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WeightReminderNavigation(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
) : () -> Unit {

    override fun invoke() {
        EventsHelper.analytics("settings_reminders_weight")
        coroutineScope.launch {
            bottomSheetState.show()
        }
    }
}
