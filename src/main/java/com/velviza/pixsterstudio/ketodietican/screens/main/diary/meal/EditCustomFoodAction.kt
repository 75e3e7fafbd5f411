/*
 * A no-argument callback that opens an existing custom food for editing on the create-custom-food
 * screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.CustomFoodData
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import unnamed.Screen

class EditCustomFoodAction(
    private val mealViewModel: MealViewModel,
    private val food: CustomFoodData,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        mealViewModel.setCustomFoodData(food)
        mealViewModel.setAction("EditCustomFood")
        // The food and the "EditCustomFood" action are both set before navigating, so they are
        // already in place when the route opens.
        navController.navigate(Screen.CreateCustomFood.route)
    }
}
