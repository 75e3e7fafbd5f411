/*
 * Draws one text cell of a lazy grid: the grid invokes the instance with its item scope and an
 * index, and the string at that position is shown in the day text color.
 */
package com.lormevo.kalendar.ui.firey

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.lormevo.kalendar.component.day.config.KalendarDayColors
import com.lormevo.kalendar.component.text.KalendarNormalText

/**
 * Renders the label at the given index as normal-weight text.
 */
internal class KalendarFireyDayLabel(
    private val items: List<String>,
    private val kalendarDayColors: KalendarDayColors,
) : @Composable LazyGridItemScope.(Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // An index outside items throws, so the grid's item count must equal items.size.
        val item: String = items[index]
        KalendarNormalText(
            text = item,
            fontWeight = FontWeight.Normal,
            textColor = this@KalendarFireyDayLabel.kalendarDayColors.textColor
        )
    }
}
