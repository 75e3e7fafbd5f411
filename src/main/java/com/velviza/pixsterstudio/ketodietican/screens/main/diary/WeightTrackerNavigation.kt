/*
 * Click handler that logs a weight analytics event and then navigates to the weight tracker
 * screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import unnamed.Screen

internal class WeightTrackerNavigation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_weight")
        navController.navigate(Screen.WeightTracker.route)
    }
}
