/*
 * Suspends 300 ms, then calls dismiss, so cancelling the caller's coroutine skips dismissal.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

internal class ToastDismissDelay(
    private val dismiss: () -> Unit,
) {
    suspend operator fun invoke() {
        delay(300)
        dismiss()
    }
}
