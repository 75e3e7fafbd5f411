/*
 * Waits 300 milliseconds, then invokes the given dismiss callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

suspend fun dismissAfterDelay(dismiss: () -> Unit) {
    kotlinx.coroutines.delay(300)
    dismiss()
}
