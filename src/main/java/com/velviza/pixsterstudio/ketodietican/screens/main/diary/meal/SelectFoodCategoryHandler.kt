/*
 * Turns a food category selection into a (String) -> Unit callback, so it can be handed to
 * listViewWithTitle as a plain function. Each call launches a coroutine in scope, which the
 * suspending SelectFoodCategoryAction needs. Each call also builds a new action that carries the
 * title it received.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.FoodCategory
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectFoodCategoryHandler(
    private val scope: CoroutineScope,
    private val foodCategoryList: SnapshotStateList<FoodCategory>,
    private val index: Int,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(title: String) {
        scope.launch {
            // The index is fixed when the handler is built, but the list entry is read only when
            // the action runs.
            SelectFoodCategoryAction(
                foodCategoryList = foodCategoryList,
                index = index,
                mealViewModel = mealViewModel,
                navController = navController,
                title = title
            ).invoke()
        }
    }
}
