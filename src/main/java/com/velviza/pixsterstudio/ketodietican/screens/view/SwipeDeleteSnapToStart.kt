/*
 * Runs the delete callback, then snaps the swipeable state back to anchor 0 without animation,
 * resetting the row.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState

@OptIn(ExperimentalMaterialApi::class)
class SwipeDeleteSnapToStart(
    private val onDelete: () -> Unit,
    private val swipeableState: SwipeableState<Int>
) {
    /**
     * Must run in a coroutine because snapTo suspends until the new state is set.
     */
    suspend operator fun invoke() {
        onDelete()
        swipeableState.snapTo(0)
    }
}
