package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

/** Runs [block] then dismisses after a 100ms delay; used by the block dialog. */
suspend fun blockThenDismiss(block: () -> Unit, dismiss: () -> Unit) {
    // Block runs before the delay, so it happens even if dismissal is cancelled.
    block()
    delay(100)
    dismiss()
}
