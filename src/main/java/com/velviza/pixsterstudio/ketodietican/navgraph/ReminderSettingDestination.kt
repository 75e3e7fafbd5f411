/*
 * Builds the content lambda for the reminder settings route. It differs from the other settings
 * destinations by taking a reminder view model in place of the profile one.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.ReminderSettingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel

/**
 * The NavBackStackEntry parameter is unused, so no route arguments reach the screen through this
 * lambda.
 */
internal fun ReminderSettingDestination(
    navController: NavHostController,
    reminderViewModel: ReminderViewModel,
    dataStoreViewModel: DataStoreViewModel
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ReminderSettingScreen(navController, reminderViewModel, dataStoreViewModel)
}
