/*
 * A (String) -> Unit callback that stores each new field text as-is, unparsed, in the shared
 * serving state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState

/** Serving-quantity field update handler. */
class ServingInputUpdate(private val servingInputValue: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        servingInputValue.value = it
    }
}
