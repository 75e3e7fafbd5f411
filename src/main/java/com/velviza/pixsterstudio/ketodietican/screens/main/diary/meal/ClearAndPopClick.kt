package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel

/** Clears the nutrition data flow then pops the back stack. */
class ClearAndPopClick(
    private val nutritionViewModel: NutritionViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Cleared before popping, so the screen being returned to does not receive the data left
        // over from this screen.
        nutritionViewModel.clearDataFlow()
        navController.popBackStack()
    }
}
