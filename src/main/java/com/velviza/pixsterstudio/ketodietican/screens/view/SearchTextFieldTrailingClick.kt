/*
 * Wraps a given callback and forwards each invocation to it unchanged.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

class SearchTextFieldTrailingClick(private val onTrailingIconClick: () -> Unit) : () -> Unit {
    override fun invoke() = onTrailingIconClick()
}
