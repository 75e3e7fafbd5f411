/*
 * Calls follow, waits 100 ms, then calls dismiss, so dismissal always comes after follow returns.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

internal suspend fun postMoreDialogFollow(
    follow: () -> Unit,
    dismiss: () -> Unit,
) {
    follow()
    delay(100)
    dismiss()
}
