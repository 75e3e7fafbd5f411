/*
 * Builds the lazy list row for one sub category. It passes the entry's name, a constant false flag
 * and a SelectSubCategoryHandler bound to this index to listViewWithTitle. Unlike the food
 * category rows, the flag never depends on the data.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.SubCategory
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import kotlinx.coroutines.CoroutineScope

class SubCategoryItemContent(
    private val subCategoryList: SnapshotStateList<SubCategory>,
    private val scope: CoroutineScope,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        listViewWithTitle(
            subCategoryList[index].name,
            false,
            SelectSubCategoryHandler(
                scope,
                mealViewModel,
                subCategoryList,
                index,
                navController
            ), )
    }
}
