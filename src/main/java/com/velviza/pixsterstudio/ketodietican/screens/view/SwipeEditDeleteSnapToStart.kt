/*
 * Calls onDelete, then suspends while the swipeable state snaps back to anchor 0 without
 * animation.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState

@OptIn(ExperimentalMaterialApi::class)
class SwipeEditDeleteSnapToStart(
    private val onDelete: () -> Unit,
    private val swipeableState: SwipeableState<Int>
) {
    /**
     * Must be called from a coroutine; onDelete runs before the reset begins.
     */
    suspend operator fun invoke() {
        onDelete()
        swipeableState.snapTo(0)
    }
}
