package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController

/**
 * Navigates back one destination; the result of popBackStack is ignored.
 */
internal class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
	override fun invoke() {
		navController.popBackStack()
	}
}
