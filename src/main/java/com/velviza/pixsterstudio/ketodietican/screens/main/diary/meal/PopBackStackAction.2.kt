package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    /**
     * The Boolean result is dropped, so an empty back stack is silently ignored.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}
