/*
 * A function object that takes no arguments and does nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

internal object NoOpCallbackC : () -> Unit {
    override fun invoke() {
        /* no-op */
    }
}
