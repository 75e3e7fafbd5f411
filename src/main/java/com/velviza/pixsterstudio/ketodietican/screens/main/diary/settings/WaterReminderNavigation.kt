/*
 * Click handler that logs the water-reminders analytics event and then navigates to the water
 * reminder settings route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import unnamed.Screen

class WaterReminderNavigation(
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        EventsHelper.analytics("settings_reminders_water")
        navController.navigate(Screen.WaterReminderSetting.route)
    }
}
