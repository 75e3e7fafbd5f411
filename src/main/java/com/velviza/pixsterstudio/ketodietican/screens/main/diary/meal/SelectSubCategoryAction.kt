/*
 * Applies a sub category choice. It clears the custom serving list, stores the chosen sub category
 * and the title in MealViewModel, waits 200 ms, then goes back to the barcode custom food screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.SubCategory
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import kotlinx.coroutines.delay

import unnamed.Screen

class SelectSubCategoryAction(
    private val mealViewModel: MealViewModel,
    private val subCategoryList: SnapshotStateList<SubCategory>,
    private val index: Int,
    private val title: String,
    private val navController: NavHostController
) {
    suspend operator fun invoke() {
        mealViewModel.customFoodServingList.clear()
        mealViewModel.subFoodCategoryList.value = subCategoryList[index]
        mealViewModel.barcodeHashMap.value["food_group"] = title
        delay(200)
        // Because inclusive is false, entries above BarcodeCustomFoodScreen are popped and that
        // screen stays on top.
        navController.popBackStack(Screen.BarcodeCustomFoodScreen.route,false)
    }
}
