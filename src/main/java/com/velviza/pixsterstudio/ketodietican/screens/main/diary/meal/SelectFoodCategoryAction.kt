/*
 * Applies a food category choice to the shared MealViewModel and then navigates. With two or more
 * sub categories, the chosen category becomes the only entry in the view model's list and the
 * barcode category screen opens. Otherwise the first sub category and the title are stored, and
 * the screen is left after a short wait.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.FoodCategory
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import kotlinx.coroutines.delay

import unnamed.Screen

class SelectFoodCategoryAction(
    private val foodCategoryList: SnapshotStateList<FoodCategory>,
    private val index: Int,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController,
    private val title: String
) {
    suspend operator fun invoke() {
        if (foodCategoryList[index].subCategory.isNotEmpty() && foodCategoryList[index].subCategory.size > 1) {
            // Several sub categories: open the category screen again for the chosen category
            mealViewModel.foodCategoryList.clear()
            mealViewModel.foodCategoryList.add(foodCategoryList[index])
            navController.navigate(
                Screen.BarcodeFoodCategoryScreen.route.replace("{from}", "BarcodeFoodCategory")
            )
        } else {
            mealViewModel.customFoodServingList.clear()
            // This reads subCategory[0], so this branch needs at least one sub category; an empty
            // list throws here.
            mealViewModel.subFoodCategoryList.value =
                foodCategoryList[index].subCategory[0]
            mealViewModel.barcodeHashMap.value["food_group"] = title
            // This waits 200 ms after the state writes and before leaving the screen.
            delay(200)
            DateUtil.GoBack(navController)
        }
    }
}
