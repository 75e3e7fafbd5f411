/*
 * Runs onEdit, then snaps the swipeable state back to anchor 0 without animation, resetting the
 * row.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState

@OptIn(ExperimentalMaterialApi::class)
class SwipeEditSnapToStart(
    private val onEdit: () -> Unit,
    private val swipeableState: SwipeableState<Int>
) {
    /**
     * Suspending because snapTo suspends until the state is set, so call it from a coroutine.
     */
    suspend operator fun invoke() {
        onEdit()
        swipeableState.snapTo(0)
    }
}
