/*
 * Tap handler for an ingredient row: it picks a food source label, converts the ingredient to a
 * detail item, records the ingredient's list index and navigates to the food details screen.
 * Ingredients with no food_id also trigger a details request keyed by the food name.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.IngredientModel
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.gson.JsonObject
import unnamed.Screen

class OpenIngredientDetails(
    private val ingredient: IngredientModel,
    private val nutritionViewModel: NutritionViewModel,
    private val mealViewModel: MealViewModel,
    private val index: Int,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {

        // Custom and open-food entries keep their add_source as the source and skip any lookup.
        if (ingredient.add_source == "customFood" || ingredient.add_source == "openFood") {
            mealViewModel.foodSource.value = ingredient.add_source
        } else {
            // An empty food_id sends a JSON body like {"query": food_name} to getCommonFoodDetails
            // and marks the source "common".
            if (ingredient.food_id == "") {
                val query = JsonObject().let {
                    it.addProperty("query", ingredient.food_name)
                    it
                }
                nutritionViewModel.getCommonFoodDetails(query)
                mealViewModel.foodSource.value = "common"
            } else {
                mealViewModel.foodSource.value = ingredient.add_source
            }
        }
        val foodItem = Other().ingredientModelToCommonFoodDetail(ingredient)
        // set custom meal recipe ingredient index
        mealViewModel.customMealRecipeIngredientIndex.value = index
        mealViewModel.setFoodItem(foodItem)
        navController.navigate(Screen.FoodDetails.route)
    }
}
