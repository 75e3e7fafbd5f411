/*
 * Zero-argument action that sends the given navigation controller to the recipe instruction
 * screen's route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.navigation.NavHostController

import unnamed.Screen

class NavigateToRecipeInstruction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.RecipeInstruction.route)
    }
}
