/*
 * Hides an animated panel at once, then, 300 ms later, dismisses it and runs the camera callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * invoke returns immediately. The launched coroutine runs dismiss before onCameraClick, and runs
 * neither if the scope is cancelled during the delay.
 */
internal class SelectImageCameraAction(private val state: MutableTransitionState<Boolean>, private val scope: CoroutineScope, private val dismiss: () -> Unit, private val onCameraClick: () -> Unit) : () -> Unit { override fun invoke() { state.targetState = false; scope.launch { delay(300); dismiss(); onCameraClick() } } }
