package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

/** Dismisses the block dialog after 300ms. */
suspend fun dismissAfterDelay300(dismiss: () -> Unit) {
    // Suspends without blocking; if the calling scope is cancelled first, dismiss never runs.
    delay(300)
    dismiss()
}
