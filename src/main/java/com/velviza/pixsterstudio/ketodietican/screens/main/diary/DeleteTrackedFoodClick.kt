/*
 * Deletes one tracked food by its id, and also deletes the picked date's entry when that food was
 * the only meal listed.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import java.time.LocalDate

class DeleteTrackedFoodClick(
    private val mealViewModel: MealViewModel,
    private val mealList: List<Meal>,
    private val pickedDate: LocalDate
) : (String) -> Unit {
    override fun invoke(it: String) {
        mealViewModel.deleteTrackedFood(it)
        // This is the list passed at construction, so a size of 1 before deletion means the date
        // is left with no meals.
        if (mealList.size == 1) {
            mealViewModel.deleteDate(DateUtil.convertLocalDateToTimestamp(pickedDate))
        }
    }
}
