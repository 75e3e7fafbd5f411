/*
 * Click handler that reports the "home_diary_activity" event to EventsHelper.analytics, then
 * navigates to the Activity screen route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import unnamed.Screen

class ActivityClick(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_activity")
        navController.navigate(Screen.Activity.route)
    }
}
