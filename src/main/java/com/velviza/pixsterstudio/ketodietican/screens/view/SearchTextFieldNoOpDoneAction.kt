/*
 * Ignores the done action: invoking it returns immediately with no effect.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

object SearchTextFieldNoOpDoneAction : () -> Unit {
    override fun invoke() { }
}
