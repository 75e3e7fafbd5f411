/*
 * Navigation options callback that pops the back stack up to and including the Main route
 * destination.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavOptionsBuilder
import unnamed.Screen

object NavigateToMain: (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(Screen.Main.route) {
            inclusive = true
        }
    }

}
