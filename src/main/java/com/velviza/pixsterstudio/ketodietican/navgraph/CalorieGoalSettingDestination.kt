/*
 * Wraps the calorie goal settings screen in a lambda whose type matches the content parameter of
 * Navigation Compose's composable() builder, so the graph can register the route and call the
 * screen later with the controller and view models captured here.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.CalorieGoalSettingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

/**
 * The screen is built only when the lambda runs, and the back stack entry is ignored.
 */
internal fun CalorieGoalSettingDestination(
    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,
    dataStoreViewModel: DataStoreViewModel
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CalorieGoalSettingScreen(navController, userProfileViewModel, dataStoreViewModel)
}
