/*
 * Passes a caller-given type string and the date currently held in the shared state to
 * MealViewModel.getCopyFromDateList, reading the date on each call.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import java.time.LocalDate

internal class CopyFromDateClick(
    private val mealViewModel: MealViewModel,
    private val copyDateDelegate: MutableState<LocalDate>
) : (String) -> Unit {
    override fun invoke(type: String) {
        mealViewModel.getCopyFromDateList(copyDateDelegate.value, type)
    }
}
