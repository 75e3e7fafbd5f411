/*
 * Turns SetServingNameAction into a (String) -> Unit callback. Each call launches a coroutine in
 * scope that builds an action with the title and runs it, even though the action itself does not
 * suspend.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SetServingNameHandler(
    private val scope: CoroutineScope,
    private val mealViewModel: MealViewModel,
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(title: String) {
        scope.launch {
            SetServingNameAction(
                mealViewModel = mealViewModel,
                title = title,
                navController = navController
            ).invoke()
        }
    }
}
