/*
 * Binds one recent food item to a no-argument callback that asks MealViewModel to delete that item
 * by its id.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

internal class DeleteRecentFoodAction(
	private val mealViewModel: MealViewModel,
	private val foodItem: Meal
) : () -> Unit {
	override fun invoke() {
		mealViewModel.deleteRecentFood(foodItem.id)
	}
}
