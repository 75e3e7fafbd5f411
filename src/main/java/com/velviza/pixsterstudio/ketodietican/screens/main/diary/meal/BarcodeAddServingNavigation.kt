/*
 * Handles the add-serving action in the barcode food flow: only once a food category is chosen, it
 * clears the serving name and opens the barcode serving screen with its {from} placeholder filled
 * with "Add Serving".
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import unnamed.Screen

class BarcodeAddServingNavigation(
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val foodCategory: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        // With an empty category the tap does nothing, not even clearing the serving name.
        if(foodCategory.value.isNotEmpty()) {
            mealViewModel.servingName.value = ""
            navController.navigate(
                Screen.BarcodeFoodServingScreen.route.replace("{from}", "Add Serving")
            )
        }
    }
}
