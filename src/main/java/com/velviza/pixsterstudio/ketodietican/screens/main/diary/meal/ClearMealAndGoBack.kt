/*
 * Back action that empties the in-progress ingredient list, pops the navigation back stack, then
 * calls clearDataFlow on the view model.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

class ClearMealAndGoBack(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        mealViewModel.customMealIngredients.clear()
        navController.popBackStack()
        mealViewModel.clearDataFlow()
    }
}
