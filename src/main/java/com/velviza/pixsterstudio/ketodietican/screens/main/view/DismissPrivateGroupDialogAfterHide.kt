/*
 * Suspends 300 ms before calling dismiss, leaving time for the dialog to hide first.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

internal suspend fun dismissPrivateGroupDialogAfterHide(
    dismiss: () -> Unit
) {
    delay(300)
    dismiss.invoke()
}
