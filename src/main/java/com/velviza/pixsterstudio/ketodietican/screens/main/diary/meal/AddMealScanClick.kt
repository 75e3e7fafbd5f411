/*
 * Handles the scan button: logs an analytics event for the current meal type, sets the meal view
 * model's action to "track", then navigates to the barcode scanner screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import unnamed.Screen

class AddMealScanClick(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val mealType: State<String>,
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_${mealType.value.lowercase()}_scan")

        // Set before navigating, so the action is in place when the scanner opens.
        mealViewModel.setAction("track")
        navController.navigate(Screen.BarcodeScanner.route)
    }
}
