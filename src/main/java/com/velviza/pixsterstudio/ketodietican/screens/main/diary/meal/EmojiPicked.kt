/*
 * Callback for an emoji choice that stores the picked string in shared state, then hides the
 * bottom sheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EmojiPicked(
    private val scope: CoroutineScope,
    private val emojiSelected: MutableState<String>,
    private val emojiBottomSheetState: ModalBottomSheetState
) : (String) -> Unit {
    override fun invoke(it: String) {
        emojiSelected.value = it
        // hide() suspends, so it needs a coroutine from the given scope.
        scope.launch {
            emojiBottomSheetState.hide()
        }
    }
}
