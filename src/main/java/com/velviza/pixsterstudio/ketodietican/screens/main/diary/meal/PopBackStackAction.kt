/*
 * A callback that navigates back by popping the top destination from the given navigation
 * controller.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController

// region Pop Back Stack Action
internal class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
// endregion
