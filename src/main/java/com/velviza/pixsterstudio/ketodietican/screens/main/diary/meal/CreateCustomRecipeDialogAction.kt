/*
 * Hides the bottom sheet and, for premium users, sets the custom recipe dialog flag true rather
 * than navigating; others are sent to the premium route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

class CreateCustomRecipeDialogAction(
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val bottomSheetState: ModalBottomSheetState,
    private val premium: State<Boolean>,
    private val customRecipeDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The hide runs in a coroutine, so the flag is set or navigation starts before the sheet
        // finishes closing.
        coroutineScope.launch {
            bottomSheetState.hide()
        }
        if (premium.value) {
            customRecipeDialog.value = true
        } else {
            navController.navigate(Screen.Premium.route)
        }

    }

}
