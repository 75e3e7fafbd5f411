/*
 * Implements a no-argument click callback that clears the current focus and then opens the modal
 * options sheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClearFocusAndOpenOptionsAction (
    private val focusManager: FocusManager,
    private val coroutineScope: CoroutineScope,
    private val optionBottomSheetState: ModalBottomSheetState,
    ) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    private fun onClick(){
        focusManager.clearFocus()
        // show() is a suspend function, so it runs in a coroutine on the supplied scope, and
        // invoke returns at once.
        coroutineScope.launch {
            optionBottomSheetState.show()
        }
    }
}
