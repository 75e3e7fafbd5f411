/*
 * Stateless span callback for lazy grid items.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Spans the full row width

internal object MealPreferenceSpan1 : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        // maxLineSpan is read on each call, so the span tracks the grid's current column count.
        return  GridItemSpan(scope.maxLineSpan)
    }
}
