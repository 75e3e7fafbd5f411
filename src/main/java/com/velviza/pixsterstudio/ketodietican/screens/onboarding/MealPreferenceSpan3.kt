/*
 * Span callback that gives a lazy grid item every column of its line, the same result as
 * MealPreferenceSpan1.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object MealPreferenceSpan3 : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(scope.maxLineSpan)
    }
}
