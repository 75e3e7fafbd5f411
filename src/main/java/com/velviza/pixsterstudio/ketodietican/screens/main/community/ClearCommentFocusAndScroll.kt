package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue

// Drops focus, scrolls the list to its top item, then empties the comment field.
internal suspend fun clearCommentFocusAndScroll(
    focusManager: FocusManager,
    listState: LazyListState,
    commentState: MutableState<TextFieldValue>
) {
    focusManager.clearFocus()
    // Scrolls to the first item with an offset of 0.
    listState.animateScrollToItem(
        index = 0,
        scrollOffset = 0,
    )
    // Runs only after the scroll animation finishes, because animateScrollToItem suspends until
    // then.
    commentState.value = TextFieldValue("")
}
