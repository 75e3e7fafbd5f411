package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

/** Dismisses dialog after a short delay so exit animation can complete. */
suspend fun leaveOrDeleteDismissAfterDelay100(dismiss: () -> Unit) {
    // Matches dismissAfterDelay100; both wait 100ms before dismissing.
    delay(100)
    dismiss()
}
