/*
 * Sets the menu's transition target to false, then dismisses it 100 ms later from a launched
 * coroutine, so the click handler itself returns immediately.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CommunityPostDismiss(
  private val state: MutableTransitionState<Boolean>,
  private val scope: CoroutineScope,
  private val dismiss: () -> Unit
) : () -> Unit {
  override fun invoke() {
    state.targetState = false
    scope.launch {
      delay(100L)
      dismiss()
    }
  }
}
