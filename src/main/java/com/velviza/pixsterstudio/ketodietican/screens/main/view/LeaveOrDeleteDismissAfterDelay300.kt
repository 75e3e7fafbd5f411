package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

/** Dismisses the leave/delete dialog after 300ms. */
suspend fun leaveOrDeleteDismissAfterDelay300(dismiss: () -> Unit) {
    // Cancelling the scope during the 300ms wait means dismiss is never called.
    delay(300)
    dismiss()
}
