/*
 * Callback that receives an emoji string, stores it in shared Compose state, and then dismisses
 * the emoji bottom sheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Stores the selected emoji and hides the bottom sheet. */
internal class EmojiSelectedHandler(
    private val coroutineScope: CoroutineScope,
    private val emojiSelected: MutableState<String>,
    private val emojiBottomSheetState: ModalBottomSheetState
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        emojiSelected.value = it
        // hide() suspends, so it runs in a coroutine on the given scope. The selection above is
        // set at once, before the sheet finishes hiding.
        coroutineScope.launch {
            emojiBottomSheetState.hide()
        }
    }
}
