/*
 * A no-argument callback that logs the settings_reminders_back analytics event first and then pops
 * the navigation back stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

class ReminderSettingsBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("settings_reminders_back")
        navController.popBackStack()
    }
}
