/*
 * Stores the tapped title as the serving name in MealViewModel, then hands navController to
 * DateUtil.GoBack. The write comes first, so it is done before the screen is left.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

class SetServingNameAction(
    private val mealViewModel: MealViewModel,
    private val title: String,
    private val navController: NavHostController
) {
    operator fun invoke() {
        mealViewModel.servingName.value = title
        DateUtil.GoBack(navController)
    }
}
