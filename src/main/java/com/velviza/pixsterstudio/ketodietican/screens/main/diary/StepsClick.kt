/*
 * Click handler that reports the "home_diary_steps" event to EventsHelper.analytics, then
 * navigates to the Steps screen route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import unnamed.Screen

class StepsClick(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_steps")
        navController.navigate(Screen.Steps.route)
    }
}
