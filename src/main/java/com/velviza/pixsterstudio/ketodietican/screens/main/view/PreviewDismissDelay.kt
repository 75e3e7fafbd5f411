/*
 * Suspends for 300 ms, then invokes the given dismiss callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import kotlinx.coroutines.delay

internal suspend fun previewDismissDelay(dismiss: () -> Unit) {
  delay(300L)
  dismiss()
}
