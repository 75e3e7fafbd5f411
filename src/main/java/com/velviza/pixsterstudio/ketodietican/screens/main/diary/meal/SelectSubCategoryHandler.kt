/*
 * Wraps SelectSubCategoryAction as a (String) -> Unit callback for listViewWithTitle rows. Every
 * call launches a separate coroutine in scope, which the action's delay requires. The action gets
 * the title from the caller and the index that was fixed when this handler was built.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.SubCategory
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectSubCategoryHandler(
    private val scope: CoroutineScope,
    private val mealViewModel: MealViewModel,
    private val subCategoryList: SnapshotStateList<SubCategory>,
    private val index: Int,
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(title: String) {
        scope.launch {
            SelectSubCategoryAction(
                mealViewModel = mealViewModel,
                subCategoryList = subCategoryList,
                index = index,
                title = title,
                navController = navController
            ).invoke()
        }
    }
}
