/*
 * Removes focus from whichever field holds it, then opens the emoji bottom sheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusAndShowEmojiSheet(
    private val focusManager: FocusManager,
    private val coroutineScope: CoroutineScope,
    private val emojiBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // show() suspends while the sheet animates, so it is launched in the given scope instead
        // of being called directly.
        coroutineScope.launch {
            emojiBottomSheetState.show()
        }
    }
}
