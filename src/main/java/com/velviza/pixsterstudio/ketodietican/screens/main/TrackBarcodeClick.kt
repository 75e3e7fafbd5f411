/*
 * Click callback that sets the meal view model's action to "track", hides the bottom sheet and
 * opens the barcode scanner route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Screen

internal class TrackBarcodeClick(
    private val mealViewModel: MealViewModel,
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // The action is set before navigating, so the view model already holds it when the scanner
        // route is reached.
        mealViewModel.setAction("track")
        coroutineScope.launch {
            bottomSheetState.hide()
        }
        navController.navigate(Screen.BarcodeScanner.route)
    }
}
