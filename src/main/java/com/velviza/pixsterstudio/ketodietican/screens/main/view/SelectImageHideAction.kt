/*
 * Starts the panel's exit animation right away, then calls dismiss after 300 ms.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Setting targetState to false triggers the animation before the launched coroutine waits 300 ms
 * to call dismiss.
 */
internal class SelectImageHideAction(private val state: MutableTransitionState<Boolean>, private val scope: CoroutineScope, private val dismiss: () -> Unit) : () -> Unit { override fun invoke() { state.targetState = false; scope.launch { delay(300); dismiss() } } }
