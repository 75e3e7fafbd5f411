/*
 * Handles a meal-and-sort choice from a bottom sheet. It maps the localized meal label to a short
 * code, stores that code and the sort key in the shared states, and then hides the sheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MealSortCallback(
	private val context: Context,
	private val coroutineScope: CoroutineScope,
	private val mealSelectedState: MutableState<String>,
	private val sortSelectedState: MutableState<String>,
	private val bottomSheetState: ModalBottomSheetState
) : (String, String) -> Unit {
	override fun invoke(meal: String, sort: String) {
		setMealSelected(
			state = mealSelectedState,
			// Localized meal names are stored as their short codes
			mealSelected = when (meal) {
				context.getString(R.string.breakfast) -> "B"
				context.getString(R.string.lunch) -> "L"
				context.getString(R.string.snack) -> "S"
				// Labels matching none of the four string resources become "All Meals".
				context.getString(R.string.dinner) -> "D"
				else -> "All Meals"
			}
		)
		setSortSelected(state = sortSelectedState, sortSelected = sort)
		// Hiding the sheet suspends, so it runs in a coroutine, and only after both states have
		// already been set.
		coroutineScope.launch {
			bottomSheetState.hide()
		}
	}
}
