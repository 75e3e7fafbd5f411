/*
 * Clears focus, scrolls the list, then empties the comment field. The field is reset only after
 * the scroll suspends to completion, so cancelling during the scroll skips the reset.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue

suspend fun scrollAndClearComment(
    focusManager: FocusManager,
    listState: LazyListState,
    commentState: MutableState<TextFieldValue>
) {
    focusManager.clearFocus()
    listState.animateScrollToItem(0,Int.MAX_VALUE)
    commentState.value = TextFieldValue("")
}
