/*
 * A () -> Unit callback combining two side effects: collapse the shared options menu, then
 * navigate.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import unnamed.Screen

/** Closes the menu and navigates to the edit-nutrition screen. */
class EditNutritionClick(
    private val navController: NavHostController,
    private val optionExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Reset before navigating, so the menu state is already false when the new destination is
        // pushed.
        optionExpanded.value = false
        navController.navigate(Screen.EditNutrition.route)
    }
}
