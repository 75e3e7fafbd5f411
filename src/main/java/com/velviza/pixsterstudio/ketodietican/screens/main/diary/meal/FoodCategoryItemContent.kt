/*
 * Builds the lazy list row for one food category. It passes the entry's categary text, a flag and
 * a SelectFoodCategoryHandler to listViewWithTitle. The handler gets the same list, index and
 * collaborators, so a later tap acts on this position.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.FoodCategory
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import kotlinx.coroutines.CoroutineScope

class FoodCategoryItemContent(
    private val foodCategoryList: SnapshotStateList<FoodCategory>,
    private val scope: CoroutineScope,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The flag is true only for two or more sub categories; for sizes 0 and 1 it is false.
        listViewWithTitle(
            foodCategoryList[index].categary,
            (foodCategoryList[index].subCategory.isNotEmpty() && foodCategoryList[index].subCategory.size > 1),
            SelectFoodCategoryHandler(
                scope,
                foodCategoryList,
                index,
                mealViewModel,
                navController,
            ),
        )
    }
}
