/*
 * No-argument callback that closes the second emoji dialog by setting its state false.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.MutableState

class CloseEmojiTwoDialogAction(
    private val emojiTwoDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setEmojiTwoDialogState(emojiTwoDialog, false);
    }
}
