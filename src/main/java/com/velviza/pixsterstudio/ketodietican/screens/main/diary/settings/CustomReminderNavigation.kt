/*
 * Click handler that logs the custom-reminders analytics event and then navigates to the
 * add-custom-reminder settings route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import unnamed.Screen

class CustomReminderNavigation(
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        EventsHelper.analytics("settings_reminders_custom")
        navController.navigate(Screen.AddCustomReminderSetting.route)
    }
}
