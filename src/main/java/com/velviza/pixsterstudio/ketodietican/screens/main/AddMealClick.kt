/*
 * Implements a no-argument click callback that branches on a Boolean State. When true, it writes
 * add-mode values into MealViewModel, hides the bottom sheet and opens the custom food meal list.
 * When false, it hides the sheet and opens the premium route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Screen

internal class AddMealClick(
    private val mealViewModel: MealViewModel,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val navController: NavHostController,
    private val premiumDelegate: State<Boolean>,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Custom meals are a premium feature; others are sent to the premium screen.
        if (premiumDelegate.value) {
            mealViewModel.setAction("add")
            // hide() suspends, so it runs in a launched coroutine, and the navigate call below
            // does not wait for the sheet to finish hiding.
            coroutineScope.launch {
                bottomSheetState.hide()
            }
            mealViewModel.setScreenValue(context.getString(R.string.custom_meal))
            mealViewModel.setMealAction("addMeal")
            navController.navigate(Screen.CustomFoodMealList.route)
        } else {
            coroutineScope.launch {
                bottomSheetState.hide()
            }
            navController.navigate(Screen.Premium.route)
        }
    }
}
