/*
 * Calls onDismissRequest only after a 300 ms pause in the caller's coroutine.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

suspend fun communityShareDialogDelayedDismiss(onDismissRequest: () -> Unit){
    delay(300)
    onDismissRequest()
}
