/*
 * Computes a grid cell's span by handing items[index] to an item-based span function.
 */
package com.lormevo.kalendar.ui.firey

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class KalendarFireyItemSpanAlt(
    private val span: LazyGridItemSpanScope.(Any?) -> GridItemSpan,
    private val items: List<Any?>
) : LazyGridItemSpanScope.(Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = with(span) {
        // The grid's span scope becomes the receiver of span.
        scope.invoke(items[index])
    }
}
