/*
 * Click handler that reports the "home_diary_water" event to EventsHelper.analytics, then
 * navigates to the water settings screen route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import unnamed.Screen

class WaterSettingsClick(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_water")
        navController.navigate(Screen.WaterSettings.route)
    }
}
