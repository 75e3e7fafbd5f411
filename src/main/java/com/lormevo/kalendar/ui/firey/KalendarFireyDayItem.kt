package com.lormevo.kalendar.ui.firey

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.lormevo.kalendar.color.KalendarThemeColor
import com.lormevo.kalendar.component.day.KalendarDay
import com.lormevo.kalendar.component.day.config.KalendarDayColors
import com.lormevo.kalendar.model.KalendarEvent
import com.lormevo.kalendar.model.toKalendarDay
import java.time.Month
import kotlinx.datetime.LocalDate

/**
 * A class responsible for rendering a single day item within a Kalendar.
 * It is designed to be used inside a LazyGrid or similar composable structure.
 *
 * @param items A list of integer values representing the days of the month.
 * A value > 0 is rendered as a day, any other value renders nothing.
 * @param currentMonth The [Month] to be displayed.
 * @param currentYear The [Int] year to be displayed.
 * @param currentDay The [LocalDate] that is marked as the current day.
 * @param selectedKalendarDate A [MutableState] of [LocalDate] that holds the currently selected day.
 * @param kalendarThemeColor The [KalendarThemeColor] for styling the calendar.
 * @param kalendarDayColors The [KalendarDayColors] for styling individual day components.
 * @param kalendarEvents The [List] of [KalendarEvent]s to display.
 * @param onCurrentDayClick A lambda that will be invoked when a day is clicked.
 */
internal class KalendarFireyDayItem(
    private val items: List<Int>,
    private val currentMonth: Month,
    private val currentYear: Int,
    private val currentDay: LocalDate,
    private val selectedKalendarDate: MutableState<LocalDate>,
    private val kalendarThemeColor: KalendarThemeColor,
    private val kalendarDayColors: KalendarDayColors,
    private val kalendarEvents: List<KalendarEvent>,
    private val onCurrentDayClick: (LocalDate, currentMonth: LocalDate) -> Unit
) : @Composable LazyGridItemScope.(Int) -> Unit {
    /**
     * Compose calls this once per grid cell, and index is the cell's position in items, so items
     * must cover every index the grid asks for or the lookup throws.
     */
    @Composable
    override operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item: Int = items[index]
        // Zero or negative entries pad the grid before the first day of the month; such a cell
        // emits nothing, so it stays empty but still takes its slot.
        if (item > 0) {
            val day: Int = item
            // The cell value is the day of the month, so with currentMonth and currentYear it
            // yields the full date, e.g. 15 in March of 2024 gives 2024-03-15.
            val generatedDay: LocalDate = day.getGeneratedDay(currentMonth, currentYear)
            // Whole dates are compared, so the same day number in another month or year is not
            // marked current.
            val isCurrentDay: Boolean = generatedDay == this@KalendarFireyDayItem.currentDay
            val kalendarDay = generatedDay.toKalendarDay()
            // Reading selectedKalendarDate.value here makes this cell recompose whenever the
            // selection changes.
            KalendarDay(
                kalendarDay = kalendarDay,
                selectedKalendarDate = this@KalendarFireyDayItem.selectedKalendarDate.value,
                kalendarDayColors = this@KalendarFireyDayItem.kalendarDayColors,
                dayHeaderColor = this@KalendarFireyDayItem.kalendarThemeColor.headerTextColor,
                dayBackgroundColor = this@KalendarFireyDayItem.kalendarThemeColor.dayBackgroundColor,
                modifier = Modifier,
                kalendarEvents = this@KalendarFireyDayItem.kalendarEvents,
                isCurrentDay = isCurrentDay,
                onCurrentDayClick = remember(
                    selectedKalendarDate,
                    onCurrentDayClick
                ) { kalendarDayClick(selectedKalendarDate, onCurrentDayClick) }
            )
        }
    }
}
