/*
 * Reports the "home_diary_snack" event, sets the shared meal type to "Snack" and then opens the
 * add-meal screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import unnamed.Screen

class SnackClick(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_snack")
        // The meal type is set before navigating so that the add-meal screen reads Snack when it
        // opens.
        mealViewModel.mealType.value = "Snack"
        navController.navigate(Screen.AddMeal.route)
    }
}
