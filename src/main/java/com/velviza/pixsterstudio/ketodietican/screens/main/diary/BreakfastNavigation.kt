/*
 * Click handler that logs a breakfast analytics event, sets the shared meal type on MealViewModel
 * to Breakfast, then opens the add-meal screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import unnamed.Screen

internal class BreakfastNavigation(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_breakfast")
        // Set before navigating, so the meal type is already in place when the route changes.
        mealViewModel.mealType.value = "Breakfast"
        navController.navigate(Screen.AddMeal.route)
    }
}
