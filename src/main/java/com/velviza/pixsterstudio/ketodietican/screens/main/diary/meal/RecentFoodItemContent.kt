/*
 * Renders one recent food entry as a MealData row and makes that row open the food details screen.
 * Carb figures follow the carb-type state: "NC" shows net carbs with a net-carbs label, and any
 * other value shows total carbs with a carbs label. On click it picks a food source and fills
 * MealViewModel with the entry converted to common food details. It then sets the screen value to
 * AddMealScreen and navigates to the FoodDetails route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MealData
import com.velviza.pixsterstudio.ketodietican.util.EmojiHelper
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.google.gson.JsonObject
import unnamed.Screen

internal class RecentFoodItemContent(
	private val foodItem: Meal,
	private val carbTypeState: State<String>,
	private val nutritionViewModel: NutritionViewModel,
	private val mealViewModel: MealViewModel,
	private val navController: NavHostController,
	private val databaseLanguageState: State<String>
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		MealData(
			foodName = foodItem.food_name,
			calories = foodItem.calories,
			protein = foodItem.protein,
			fats = foodItem.fats,
			carbs = when (getCarbType(carbTypeState = carbTypeState)) {
				"NC" -> foodItem.netCarbs
				else -> foodItem.carbs
			},
			carbType = stringResource(id = when (getCarbType(carbTypeState = carbTypeState)) {
				"NC" -> R.string.net_carbs
				else -> R.string.carbs
			}),
			emoji = EmojiHelper().getEmoji(food = foodItem.food_name),
			showOptions = true,
			onClick = {
				// Foods without an id (other than restaurant items) are looked up again by name
				if (foodItem.food_id == "") {
					// Restaurant items with an empty food_id skip the name lookup and keep their
					// own add_source.
					if (foodItem.add_source != "Restaurant") {
						val jsonObject = JsonObject()
						jsonObject.addProperty("query", foodItem.food_name)
						// A locale field is added only when the database language is not en_US, so
						// an en_US request carries just the query.
						if (getDatabaseLanguage(databaseLanguageState = databaseLanguageState) != "en_US") {
							jsonObject.addProperty(
								"locale",
								getDatabaseLanguage(databaseLanguageState = databaseLanguageState)
							)
						}
						nutritionViewModel.getCommonFoodDetails(jsonObject = jsonObject)
						// Foods looked up by name are tagged "common", whatever their stored
						// add_source is.
						mealViewModel.setFoodSource(foodSource = "common")
					} else {
						mealViewModel.setFoodSource(foodSource = foodItem.add_source)
					}
				} else {
					mealViewModel.setFoodSource(foodSource = foodItem.add_source)
				}
				val commonFoodDetails = Other().mealToCommonFoodDetails(m = foodItem)
				mealViewModel.setFoodItem(foodItem = commonFoodDetails)
				mealViewModel.setScreenValue(screen = "AddMealScreen")
				navController.navigate(route = Screen.FoodDetails.route)
			},
			servingQuantity = "${foodItem.serving_q} ${foodItem.serving_unit}",
			fontFamily = R.font.gotham_medium
		)
	}
}
