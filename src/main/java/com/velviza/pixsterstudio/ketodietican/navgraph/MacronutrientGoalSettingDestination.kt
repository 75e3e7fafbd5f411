/*
 * Supplies the macronutrient goal settings screen as a navigation content lambda and forwards the
 * captured controller and view models unchanged.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.MacronutrientGoalSettingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

/**
 * Unlike the other settings destinations, this one takes the data store view model before the
 * profile view model. Their types differ, so a swapped call fails to compile instead of mixing
 * them up.
 */
internal fun MacronutrientGoalSettingDestination(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MacronutrientGoalSettingScreen(
        navController,
        dataStoreViewModel,
        userProfileViewModel
    )
}
