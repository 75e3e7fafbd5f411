/*
 * Reports the "home_diary_lunch" event, sets the shared meal type to "Lunch" and then opens the
 * add-meal screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import unnamed.Screen

class LunchClick(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_lunch")
        // The meal type is set before navigating so that the add-meal screen reads Lunch when it
        // opens.
        mealViewModel.mealType.value = "Lunch"
        navController.navigate(Screen.AddMeal.route)
    }
}
