/*
 * Deletes a tracked dinner food by id and, if the dinner list passed in at construction had
 * exactly one entry, also deletes the picked date after converting it to a timestamp.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import java.time.LocalDate

class DeleteDinnerMeal(
    private val mealViewModel: MealViewModel,
    private val mealList: List<Meal>,
    private val pickedDate: LocalDate
) : Function1<String, Unit> {
    override fun invoke(trackedFoodId: String) {
        mealViewModel.deleteTrackedFood(trackedFoodId)
        // Removing the last entry also removes the tracked date
        if (mealList.size == 1) {
            mealViewModel.deleteDate(DateUtil.convertLocalDateToTimestamp(pickedDate))
        }
    }
}
