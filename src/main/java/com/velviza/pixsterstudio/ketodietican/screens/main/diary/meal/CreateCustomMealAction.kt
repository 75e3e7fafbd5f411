/*
 * Click handler that hides the bottom sheet and then routes by the premium state: premium users
 * reach the custom meal screen, others the premium screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

class CreateCustomMealAction(
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val bottomSheetState: ModalBottomSheetState,
    private val premium: State<Boolean>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
        // premium is read at click time, so a change after construction still takes effect.
        if (premium.value) {
            navController.navigate(Screen.CreateCustomMeal.route)
        } else {
            navController.navigate(Screen.Premium.route)
        }

    }

}
