/*
 * Click handler that opens the premium screen without logging any analytics event.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import unnamed.Screen

internal class PremiumNavigation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Premium.route)
    }
}
