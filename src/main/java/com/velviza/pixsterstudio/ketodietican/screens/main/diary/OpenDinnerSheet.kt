/*
 * Sets the bottom sheet content key to "AddMore" and the meal type to "Dinner", then shows the
 * modal bottom sheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.material.ModalBottomSheetState
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenDinnerSheet(
    private val mealViewModel: MealViewModel,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        mealViewModel.bottomSheetValue.value = "AddMore"
        mealViewModel.mealType.value = "Dinner"
        // show() is a suspend function, so it runs in a coroutine on the given scope, launched
        // after both values are set.
        coroutineScope.launch {
            bottomSheetState.show()
        }
    }
}
