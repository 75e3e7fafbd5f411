/*
 * Click callback that closes the bottom sheet and opens the recipe route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Screen

internal class RecipeClick(
    private val coroutineScope: CoroutineScope,
    private val navController: NavHostController,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // hide() runs in a launched coroutine, so navigate below is called right away rather than
        // after the sheet has finished hiding.
        coroutineScope.launch {
            bottomSheetState.hide()
        }
        navController.navigate(Screen.Recipe.route)
    }
}
