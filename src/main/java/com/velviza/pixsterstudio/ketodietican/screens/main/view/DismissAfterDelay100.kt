package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

/** Dismisses dialog after a short delay so exit animation can complete. */
suspend fun dismissAfterDelay100(dismiss: () -> Unit) {
    // Cancelling the launching scope within 100ms skips dismiss entirely.
    delay(100)
    dismiss()
}
