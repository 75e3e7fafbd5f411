/*
 * Wraps the diary settings screen as a navigation content lambda, so each composition of this
 * route receives the controller and view model instances passed to this function.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.DiarySettingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

/**
 * Arguments are passed in the screen's own order: the profile view model, then the data store view
 * model.
 */
internal fun DiarySettingDestination(
    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,
    dataStoreViewModel: DataStoreViewModel
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    DiarySettingScreen(navController, userProfileViewModel, dataStoreViewModel)
}
