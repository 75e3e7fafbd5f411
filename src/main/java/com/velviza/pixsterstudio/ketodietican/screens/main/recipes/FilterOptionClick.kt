/*
 * Wraps a callback that takes an index as a no-argument function bound to one fixed index.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

class FilterOptionClick(
    private val onOptionSelect: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onOptionSelect(index)
    }
}
