/*
 * Waits 300 milliseconds in the calling coroutine, then runs dismiss.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

internal suspend fun dismissLoaderAfterDelay(dismiss:()->Unit){
    delay(300)
    dismiss()
}
