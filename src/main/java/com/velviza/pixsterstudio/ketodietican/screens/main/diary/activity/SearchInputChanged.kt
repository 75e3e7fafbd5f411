/*
 * Passes each new search field value into the shared search state through setSearchInputValue and
 * keeps no state of its own.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SearchInputChanged(private val searchInputValue: MutableState<TextFieldValue>) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        setSearchInputValue(searchInputValue, value)
    }
}
