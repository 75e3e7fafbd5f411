/*
 * Click handler usable as a () -> Unit that hides the bottom sheet and opens the custom food
 * route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

class CreateCustomFoodAction(
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // hide() suspends, so it is launched; the navigation below runs without waiting for it.
        coroutineScope.launch {
            bottomSheetState.hide()
        }
        navController.navigate(Screen.CreateCustomFood.route)
    }

}
