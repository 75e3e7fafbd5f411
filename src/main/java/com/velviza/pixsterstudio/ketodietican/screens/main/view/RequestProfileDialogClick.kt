/*
 * A function object that passes each call on to the wrapped click callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

internal class RequestProfileDialogClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
