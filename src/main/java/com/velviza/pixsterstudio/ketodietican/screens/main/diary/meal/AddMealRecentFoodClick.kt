/*
 * Opens the recent food screen from the add-meal screen and logs an event keyed by the lowercased
 * meal type.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import unnamed.Screen

class AddMealRecentFoodClick(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val mealTypeState: androidx.compose.runtime.State<String>,
) : (() -> Unit) {
    override fun invoke() {
        EventsHelper.analytics("home_${mealTypeState.value.lowercase()}_recent")
        // The action is set to "track" before navigation, so it is already in place when the next
        // screen opens.
        mealViewModel.action.value = "track"
        navController.navigate(Screen.RecentFood.route)
    }
}
