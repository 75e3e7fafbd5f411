/*
 * Clears focus, then opens the option bottom sheet, as a function object usable wherever a () ->
 * Unit callback is expected.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ClearFocusAndShowOptions(
    private val focusManager: FocusManager,
    private val coroutineScope: CoroutineScope,
    private val optionBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke() {
        focusManager.clearFocus()
        // Showing the sheet suspends, so it runs in a new coroutine that starts after focus has
        // already been cleared.
        coroutineScope.launch {
            OptionSheetShowBlock(optionBottomSheetState).run()
        }
    }
}
