/*
 * Repeat-type picker callback: replaces the field's content with a new TextFieldValue holding the
 * chosen string, with the cursor at position 0, then hides the dialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

private class RepeatTypePicked(
    private val repeatTypeInputValue: MutableState<TextFieldValue>,
    private val repeatsDialog: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        repeatTypeInputValue.value = TextFieldValue(it)
        repeatsDialog.value = false
    }
}
