/*
 * Produces the content lambda for the profile settings route and forwards the nav controller and
 * the captured view models to the screen.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.ProfileSettingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

/**
 * No view model is created here: every run of the returned lambda reuses the instances passed when
 * this function was called.
 */
internal fun ProfileSettingDestination(
    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,
    dataStoreViewModel: DataStoreViewModel
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ProfileSettingScreen(navController, userProfileViewModel, dataStoreViewModel)
}
