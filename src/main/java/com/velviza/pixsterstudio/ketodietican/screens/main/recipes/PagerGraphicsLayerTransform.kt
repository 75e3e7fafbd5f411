/*
 * Per-page graphics-layer callback that shrinks and fades a pager page the farther it sits from
 * the current position.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp

import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.calculateCurrentOffsetForPage

import kotlin.math.absoluteValue

class PagerGraphicsLayerTransform(
    private val pagerScope: PagerScope,
    private val page: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Absolute value treats pages on either side alike; after clamping to 0..1, offset 0.5
        // gives scale 0.925 and alpha 0.75, while 1 or more gives 0.85 and 0.5.
        val pageOffset = pagerScope.calculateCurrentOffsetForPage(page).absoluteValue

        // We animate the scaleX + scaleY, between 85% and 100%
        lerp(
            start = 0.85f,
            stop = 1f,
            fraction = 1f - pageOffset.coerceIn(0f, 1f)
        ).also { scale ->
            graphicsLayer.scaleX = scale
            graphicsLayer.scaleY = scale
        }

        // We animate the alpha, between 50% and 100%
        graphicsLayer.alpha = lerp(
            start = 0.5f,
            stop = 1f,
            fraction = 1f - pageOffset.coerceIn(0f, 1f)
        )
    }
}
