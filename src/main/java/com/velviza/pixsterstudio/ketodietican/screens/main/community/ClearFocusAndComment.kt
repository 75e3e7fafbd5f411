/*
 * Drops the current focus, waits 300 milliseconds, then resets the shared comment field to empty
 * text; being suspending, it must run inside a coroutine.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue

import kotlinx.coroutines.delay

suspend fun clearFocusAndComment(
    focusManager: FocusManager,
    commentState: MutableState<TextFieldValue>
) {
    focusManager.clearFocus()        // Step 1: Close keyboard
    delay(300)
    commentState.value = TextFieldValue("")
}
