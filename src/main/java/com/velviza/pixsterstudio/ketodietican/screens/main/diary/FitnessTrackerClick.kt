/*
 * Click handler that reports the "home_steps_connect" event to EventsHelper.analytics, then
 * navigates to the fitness tracker screen route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import unnamed.Screen

class FitnessTrackerClick(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_steps_connect")
        navController.navigate(Screen.FitnessTracker.route)
    }
}
