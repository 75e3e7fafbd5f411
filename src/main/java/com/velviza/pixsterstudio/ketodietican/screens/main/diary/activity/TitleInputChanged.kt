/*
 * Text-change callback that stores each edited title TextFieldValue, with its cursor and
 * selection, in the shared state it was given.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class TitleInputChanged(
    private val titleInputValue: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
        titleInputValue.value = it
    }
}
