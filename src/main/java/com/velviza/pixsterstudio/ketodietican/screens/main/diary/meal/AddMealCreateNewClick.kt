/*
 * Handles the create-new button: logs an analytics event named from the lowercased meal type,
 * starts showing the create-new bottom sheet and marks bottomSheetValue as "visible".
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class AddMealCreateNewClick(
    private val coroutineScope: CoroutineScope,
    private val mealType: State<String>,
    private val createNewBottomSheetState: ModalBottomSheetState,
    private val bottomSheetValue: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_${mealType.value.lowercase()}_new")

        // show() suspends, so it runs in a launched coroutine and the flag below is set without
        // waiting for the sheet to finish showing.
        coroutineScope.launch {
            createNewBottomSheetState.show()
        }
        bottomSheetValue.value = "visible"
    }
}
