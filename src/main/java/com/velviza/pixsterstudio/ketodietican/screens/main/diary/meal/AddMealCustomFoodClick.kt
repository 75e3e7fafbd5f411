/*
 * Opens the custom food list from the add-meal screen. It logs an event keyed by the lowercased
 * meal type, then writes the localized custom-food string into the meal view model's screen value
 * before navigating. The custom-meal action opens the same list route with a different screen
 * value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import unnamed.Screen

class AddMealCustomFoodClick(
    private val mealViewModel: MealViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val mealTypeState: androidx.compose.runtime.State<String>,
) : (() -> Unit) {
    override fun invoke() {
        EventsHelper.analytics("home_${mealTypeState.value.lowercase()}_custom")
        mealViewModel.screenValue.value = context.getString(R.string.custom_food)
        navController.navigate(Screen.CustomFoodMealList.route)
    }
}
