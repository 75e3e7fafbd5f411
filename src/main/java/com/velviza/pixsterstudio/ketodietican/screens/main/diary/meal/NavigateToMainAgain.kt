/*
 * Works like NavigateToMain: when applied, it pops the back stack through the Main route and
 * removes that entry as well.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.navigation.NavOptionsBuilder
import unnamed.Screen

object NavigateToMainAgain: (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(Screen.Main.route) {
            inclusive = true
        }

    }

}
