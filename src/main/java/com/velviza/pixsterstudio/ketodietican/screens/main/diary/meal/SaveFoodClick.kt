package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Save action for the food bottom sheet: writes the entered serving quantity to the current
 * food item, hands the calculated food to [MealViewModel], then hides the sheet.
 */
class SaveFoodClick(
    private val coroutineScope: CoroutineScope,
    private val mealViewModel: MealViewModel,
    private val bottomSheetState: ModalBottomSheetState,
    private val foodItem: State<CommonFoodDetails>,
    private val servingInputValue: MutableState<String>
) : (CommonFoodDetails) -> Unit {
    override fun invoke(calculatedFood: CommonFoodDetails) {
        coroutineScope.launch {
            foodItem.value.serving_qty = servingInputValue.value.toDouble()
            // Stored before hide(), so the view model holds the food while the sheet is still
            // animating closed.
            mealViewModel.foodItem = calculatedFood
            bottomSheetState.hide()
        }
    }
}
