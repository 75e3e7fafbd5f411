/*
 * Renders one custom food as a list row and, when tapped, opens it for tracking. The row shows
 * either total carbs or net carbs, depending on the value read from carbTypeDelegate. A tap
 * converts the food into a details object and stamps it with the current meal type and this row's
 * emoji. It then stores that object, the action "track" and the source "customFood" in the view
 * model before navigating to the food-details screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.CustomFoodData
import com.velviza.pixsterstudio.ketodietican.screens.view.CustomFoodListItem
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import unnamed.Screen

class CustomFoodItem(
    private val food: CustomFoodData,
    private val emoji: String,
    private val carbTypeDelegate: State<String>,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val mealTypeDelegate: State<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Total carbs are shown unless the net-carb view is selected
        CustomFoodListItem(
            food.food_name,
            food.brand_name,
            if (getCarbType(carbTypeDelegate) != "NC" && getCarbType(carbTypeDelegate) != "Net Carb")
                food.carbs_gram.toString() else food.netCarbs.toString(),
            emoji,
            if (getCarbType(carbTypeDelegate) != "NC" && getCarbType(carbTypeDelegate) != "Net Carb")
                "Carbs" else "Net Carb",
            {
                mealViewModel.setFoodItem(
                    Other().customFoodDataToCommonFoodDetails(
                        food
                    ).apply {
                        // The meal type is read inside the click lambda, so it is the value
                        // current at tap time, not at composition.
                        type = getMealType(mealTypeDelegate)
                        // The label is required because inside apply a bare emoji resolves to the
                        // receiver's own property, which would assign it to itself.
                        this.emoji = this@CustomFoodItem.emoji
                    }
                )
                mealViewModel.setAction("track")
                mealViewModel.setFoodSource("customFood")
                // All view-model state is set before navigate is called.
                navController.navigate(Screen.FoodDetails.route)
            }
        )
    }
}
