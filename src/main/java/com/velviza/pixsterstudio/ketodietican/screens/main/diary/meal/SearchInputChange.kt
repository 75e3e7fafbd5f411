/*
 * Adapts the search field's change handler into a callback that forwards each new TextFieldValue
 * to setSearchInputValue with the held state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class SearchInputChange(
	private val searchInputValue: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
	override fun invoke(value: TextFieldValue) {
		setSearchInputValue(state = searchInputValue, it = value)
	}
}
