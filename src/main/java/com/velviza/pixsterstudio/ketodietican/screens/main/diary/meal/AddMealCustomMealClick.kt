/*
 * Opens the custom meal list for premium users and the premium screen for everyone else. Both
 * paths first log the same home_<meal>_custom event that the custom-food action uses. The premium
 * path sets the screen value to the custom-meal string before it opens the shared list route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import unnamed.Screen

class AddMealCustomMealClick(
    private val mealViewModel: MealViewModel,
    private val context: Context,
    private val navController: NavHostController,
    private val dataStoreViewModel: DataStoreViewModel,
    private val mealTypeState: androidx.compose.runtime.State<String>,
    private val premiumState: androidx.compose.runtime.State<Boolean>,
) : (() -> Unit) {
    override fun invoke() {
        EventsHelper.analytics("home_${mealTypeState.value.lowercase()}_custom")
        if (premiumState.value) {
            mealViewModel.screenValue.value = context.getString(R.string.custom_meal)
            navController.navigate(Screen.CustomFoodMealList.route)
        } else {
            // For a non-premium user, the pro-tap source is logged and stored before the premium
            // screen opens.
            EventsHelper.analytics("custommeal_pro_tap")
            dataStoreViewModel.setProTap("custommeal_pro_tap")
            navController.navigate(Screen.Premium.route)
        }
    }
}
