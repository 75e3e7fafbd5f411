/*
 * Opens the add-weight screen as a no-argument callback. It first sets the view model's add-weight
 * source to "WeightTracker", then navigates to the AddWeight route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel

import unnamed.Screen

class AddWeightAction(
    private val weightDataViewModel: WeightDataViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        weightDataViewModel.addWeightSource.value = "WeightTracker"
        navController.navigate(Screen.AddWeight.route)
    }
}
