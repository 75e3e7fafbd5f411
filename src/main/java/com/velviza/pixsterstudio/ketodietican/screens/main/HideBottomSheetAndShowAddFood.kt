/*
 * A no-argument callback that starts hiding the bottom sheet and sets the shared flag that shows
 * the add-food dialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideBottomSheetAndShowAddFood(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val addFoodDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch { bottomSheetState.hide() }
        // Runs right after launch returns, not after hide completes, so the flag turns true while
        // the sheet may still be closing.
        addFoodDialog.value = true
    }
}
