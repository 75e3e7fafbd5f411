/*
 * Draws a swipe-to-dismiss item inside a Card that lifts while dragged; the item is passed in
 * through SwipeDismissItemContent.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.material.Card
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
class SwipeDismissCard(
    private val dismissState: DismissState,
    private val dismissItem: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Elevation animates to 4.dp while dismissDirection is non-null (the item is offset), and
        // back to 0.dp otherwise.
        Card(
            elevation = animateDpAsState(
                targetValue = if (dismissState.dismissDirection != null) 4.dp else 0.dp
            ).value,
            content = SwipeDismissItemContent(dismissItem)
        )
    }
}
