/*
 * Turns an item-based span function into an index-based one for a lazy grid.
 */
package com.lormevo.kalendar.ui.firey

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class KalendarFireyItemSpan(
    private val span: LazyGridItemSpanScope.(Any?) -> GridItemSpan,
    private val items: List<Any?>
) : LazyGridItemSpanScope.(Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = with(span) {
        // Calls span with scope as its receiver and the item at index as its argument.
        scope.invoke(this@KalendarFireyItemSpan.items[index])
    }
}
