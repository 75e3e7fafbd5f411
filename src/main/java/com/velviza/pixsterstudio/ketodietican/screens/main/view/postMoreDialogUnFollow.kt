/*
 * Calls unFollow, waits 100 ms, then calls dismiss, so dismissal always comes after unFollow
 * returns.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

internal suspend fun postMoreDialogUnFollow(
    unFollow: () -> Unit,
    dismiss: () -> Unit,
) {
    unFollow()
    delay(100)
    dismiss()
}
