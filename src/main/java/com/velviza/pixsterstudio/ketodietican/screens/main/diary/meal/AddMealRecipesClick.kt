/*
 * Opens the recipe screen from the add-meal screen for every user. Unlike the restaurant and
 * custom-meal actions, a non-premium user is not redirected. The pro tap is only logged and
 * stored, and navigation to the recipe route still follows.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel

import unnamed.Screen

class AddMealRecipesClick(
    private val dataStoreViewModel: DataStoreViewModel,
    private val recipeViewModel: RecipeViewModel,
    private val navController: NavHostController,
    private val mealTypeState: androidx.compose.runtime.State<String>,
    private val premiumState: androidx.compose.runtime.State<Boolean>,
) : (() -> Unit) {
    override fun invoke() {
        EventsHelper.analytics("home_${mealTypeState.value.lowercase()}_recipes")
        if (!premiumState.value) {
            EventsHelper.analytics("recipes_pro_tap")
            dataStoreViewModel.setProTap("recipes_pro_tap")
        }
        // Marks the add-meal screen as the source of this recipe visit before navigating.
        recipeViewModel.recipeScreenSource.value = "AddMealScreen"
        navController.navigate(Screen.Recipe.route)
    }
}
