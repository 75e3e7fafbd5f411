/*
 * Callback that opens the emoji bottom sheet. show() suspends, so it is launched on the supplied
 * scope, and invoke returns before the sheet is visible.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows the emoji selection bottom sheet. */
internal class ShowEmojiBottomSheetAction(
    private val coroutineScope: CoroutineScope,
    private val emojiBottomSheetState: ModalBottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            emojiBottomSheetState.show()
        }
    }
}
