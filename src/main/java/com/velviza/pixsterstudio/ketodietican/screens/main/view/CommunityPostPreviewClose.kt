/*
 * Sets the preview's transition target to false, then in a coroutine calls previewDismissDelay,
 * which waits 300 ms before dismissing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CommunityPostPreviewClose(
  private val state: MutableTransitionState<Boolean>,
  private val scope: CoroutineScope,
  private val dismiss: () -> Unit
) : () -> Unit {
  override fun invoke() {
    state.targetState = false
    scope.launch {
      previewDismissDelay(dismiss)
    }
  }
}
