/*
 * Suspending callback that hides the emoji sheet. Because hide() suspends, callers must invoke it
 * from a coroutine.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.material.ModalBottomSheetState

/** Hides the emoji selection sheet. */
internal class HideEmojiBottomSheet(
    private val emojiBottomSheetState: ModalBottomSheetState
) : suspend () -> Unit {
    override suspend fun invoke() {
        emojiBottomSheetState.hide()
    }
}
