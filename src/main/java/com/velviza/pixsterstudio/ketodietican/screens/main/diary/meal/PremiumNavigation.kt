/*
 * Callback that always navigates to the premium route, with no premium check or sheet handling.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavHostController

import unnamed.Screen

class PremiumNavigation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.Premium.route)
    }

}
