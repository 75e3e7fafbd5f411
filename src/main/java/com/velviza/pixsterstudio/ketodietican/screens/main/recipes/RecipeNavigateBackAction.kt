/*
 * Back action as a function object: each call pops one entry off the navigation back stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.navigation.NavHostController

internal class RecipeNavigateBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
