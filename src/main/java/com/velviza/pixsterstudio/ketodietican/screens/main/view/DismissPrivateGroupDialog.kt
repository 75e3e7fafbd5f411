/*
 * Waits 300 ms, then calls dismiss. It must run inside a coroutine.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

//_____________ PRIVATE GROUP DIALOG ___________________
private suspend fun dismissPrivateGroupDialog(
    dismiss: () -> Unit
) {
    delay(300)
    dismiss()
}
