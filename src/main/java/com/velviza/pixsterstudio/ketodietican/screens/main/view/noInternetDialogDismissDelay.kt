/*
 * Suspends for 300 milliseconds, then calls dismiss on the same coroutine.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

internal suspend fun noInternetDialogDismissDelay(dismiss: () -> Unit) {
    delay(300)
    dismiss()
}
