/*
 * Logs the "home_diary_dinner" analytics event, then sets the shared meal type to "Dinner" and
 * navigates to the add meal screen, so the type is already set before navigation.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import unnamed.Screen

class OpenAddDinnerMeal(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        EventsHelper.analytics("home_diary_dinner")
        mealViewModel.mealType.value = "Dinner"
        navController.navigate(Screen.AddMeal.route)
    }
}
