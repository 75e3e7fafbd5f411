/*
 * Turns horizontal drags on the diary into day changes. While a drag moves, each movement records
 * a direction in swipeDirection. When the drag ends, that direction decides whether the selected
 * date moves one day forward or back. swipe keeps the net count of such moves, and updateData is
 * set to request a refresh.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel
import java.time.LocalDate

suspend fun PointerInputScope.detectDiarySwipe(
    onDateChange: (LocalDate) -> Unit,
    stepsViewModel: StepsViewModel,
    updateData: MutableState<Boolean>,
    swipeDirection: MutableIntState,
    swipe: MutableIntState
) {
    detectHorizontalDragGestures(
        onDragEnd = {
            when (getSwipeDirection(swipeDirection)) {
                1 -> {
                    setSwipe(swipe, getSwipe(swipe) + 1)
                    // The new date is built from stepsViewModel.selectedDate, which must hold a
                    // String that DateUtil.stringToLocalDate parses, shifted by one day.
                    onDateChange(
                        DateUtil.stringToLocalDate(
                            stepsViewModel.selectedDate.value as String
                        ).plusDays(1)
                    )
                }

                -1 -> {
                    // A backward move lowers the swipe count by one, so one forward and one
                    // backward swipe leave it unchanged.
                    setSwipe(swipe, getSwipe(swipe) - 1)
                    onDateChange(
                        DateUtil.stringToLocalDate(
                            stepsViewModel.selectedDate.value as String
                        ).minusDays(1)
                    )
                }
            }

            updateData.value = true
        }
    ) { change, dragAmount ->
        change.consume()
        // Dragging left moves to the next day, dragging right to the previous one
        if (dragAmount < -1) {
            // Movements of one pixel or less either way leave the recorded direction as it was, so
            // small jitter does not flip it.
            setSwipeDirection(swipeDirection, 1)
        } else if (dragAmount > 1) {
            setSwipeDirection(swipeDirection, -1)
        }
    }
}
