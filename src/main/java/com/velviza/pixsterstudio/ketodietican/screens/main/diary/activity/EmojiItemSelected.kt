/*
 * Click callback bound to one emoji entry when it is constructed.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.EmojiList

/** Applies selected emoji to custom activity input. */
internal class EmojiItemSelected(
    private val emojiList: EmojiList,
    private val emojiSelected: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // This overwrites the shared selection, so a later pick replaces any earlier one.
        emojiSelected.value = emojiList.icon
    }
}
