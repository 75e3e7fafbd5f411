/*
 * Click handler that logs a details analytics event and then navigates to the diary summary
 * screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import unnamed.Screen

/**
 * Takes no arguments and always navigates after logging, with no condition.
 */
internal class DiarySummaryNavigation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_details")
        navController.navigate(Screen.DiarySummary.route)
    }
}
