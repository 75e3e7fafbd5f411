/*
 * No-argument callback that closes the first emoji dialog by setting its state false.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.MutableState

class CloseEmojiOneDialogAction(
    private val emojiOneDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setEmojiOneDialogState(emojiOneDialog, false);
    }
}
