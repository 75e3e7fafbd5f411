/*
 * A no-argument callback that asks the view model to delete this custom food by its id.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import com.velviza.pixsterstudio.ketodietican.data.model.CustomFoodData
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

class DeleteCustomFoodAction(
    private val mealViewModel: MealViewModel,
    private val food: CustomFoodData
) : () -> Unit {
    override fun invoke() {
        mealViewModel.deleteCustomFood(food.id)
    }
}
