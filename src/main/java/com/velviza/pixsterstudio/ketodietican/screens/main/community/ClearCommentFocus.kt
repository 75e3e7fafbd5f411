/*
 * Clears the comment input in a fixed order; the 300 ms delay suspends the caller between dropping
 * focus and resetting the text to empty.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

// Drops focus, waits briefly, then empties the comment field.
internal suspend fun clearCommentFocus(
    focusManager: FocusManager,
    commentState: MutableState<TextFieldValue>
) {
    focusManager.clearFocus()
    delay(300)
    commentState.value = TextFieldValue("")
}
