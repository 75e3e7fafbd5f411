/*
 * Handles the create-custom-activity action by navigating to the CreateCustomActivity route; it
 * takes no argument and sets no view model state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.navigation.NavHostController

import unnamed.Screen

internal class CreateCustomActivityClick(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.CreateCustomActivity.route)
    }
}
