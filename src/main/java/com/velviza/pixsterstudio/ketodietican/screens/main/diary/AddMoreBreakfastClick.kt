/*
 * Opens the modal bottom sheet in "AddMore" mode for breakfast, with both view-model values
 * written before the sheet is shown.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.material.ModalBottomSheetState
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddMoreBreakfastClick(
    private val mealViewModel: MealViewModel,
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        mealViewModel.bottomSheetValue.value = "AddMore"
        mealViewModel.mealType.value = "Breakfast"
        // show() is a suspending call that animates the sheet, so it is launched in the supplied
        // scope rather than run directly.
        coroutineScope.launch {
            bottomSheetState.show()
        }
    }
}
