/*
 * Hides an animated panel at once, then, 300 ms later, dismisses it and runs the gallery callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * invoke returns immediately. The launched coroutine runs dismiss before onGalleryClick, and runs
 * neither if the scope is cancelled during the delay.
 */
internal class SelectImageGalleryAction(private val state: MutableTransitionState<Boolean>, private val scope: CoroutineScope, private val dismiss: () -> Unit, private val onGalleryClick: () -> Unit) : () -> Unit { override fun invoke() { state.targetState = false; scope.launch { delay(300); dismiss(); onGalleryClick() } } }
