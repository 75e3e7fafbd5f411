/*
 * Starts the menu's exit transition, then in a coroutine runs the report callback and, 100 ms
 * later, dismiss; instances serve as plain click lambdas.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CommunityPostReport(
  private val state: MutableTransitionState<Boolean>,
  private val scope: CoroutineScope,
  private val reportClick: () -> Unit,
  private val dismiss: () -> Unit
) : () -> Unit {
  override fun invoke() {
    state.targetState = false
    scope.launch {
      reportClick()
      delay(100L)
      dismiss()
    }
  }
}
