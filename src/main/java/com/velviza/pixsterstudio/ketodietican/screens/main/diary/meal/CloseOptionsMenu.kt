/*
 * Callable object usable as any () -> Unit callback; it resets the shared expanded flag,
 * collapsing the menu.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState

/** Closes the drop-down options menu. */
class CloseOptionsMenu(private val optionExpanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        optionExpanded.value = false
    }
}
