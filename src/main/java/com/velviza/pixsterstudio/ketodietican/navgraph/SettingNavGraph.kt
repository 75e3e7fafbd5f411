/*
 * Builds the settings section of the navigation graph as one nested graph entered through the main
 * settings screen, with each settings page as a destination and a nested restaurants graph inside
 * it. The caller creates the view models once and hands them in, so every screen registered here
 * works on those same shared instances instead of making its own. The nav controller is passed to
 * each screen so that screen can navigate onward or pop back. One set of transitions on the nested
 * graph covers the slide-and-fade look of the screens declared here.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.AboutSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.AccountSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.AddCustomReminderSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.AppLanguageSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BeforeAfterSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.CalorieGoalSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.DatabaseSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.DiarySettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.FAQSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.FeedbackSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.MacronutrientGoalSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.ProfileSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.ReminderSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.SettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.WaterReminderSettingScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.WebLinksScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.WeightJourneySettingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel
import unnamed.Screen

/**
 * Being an extension on NavGraphBuilder, this can only be called inside a NavHost or another graph
 * builder block. Navigating to "setting_graph" opens the start destination rather than a screen of
 * its own.
 */
fun NavGraphBuilder.settingNavGraph(
    navController: NavHostController,
    userProfileViewModel: UserProfileViewModel,
    dataStoreViewModel: DataStoreViewModel,
    weightDataViewModel: WeightDataViewModel,
    reminderViewModel: ReminderViewModel,
    nutritionViewModel: NutritionViewModel,
    mealViewModel: MealViewModel,
    knowItViewModel: KnowItViewModel
) {
    // Every composable below declares no transitions of its own, so each one falls back to these
    // four. The lambda's it is the full height, so an entering screen starts one full height below
    // and slides up while fading in. Going forward out of a screen only fades it. On back, the
    // revealed screen fades in and the closing one slides down by its full height.
    navigation(
        startDestination = Screen.Setting.route,
        route = "setting_graph",
        enterTransition = {
            slideInVertically(initialOffsetY = { it }) + fadeIn()
        },

        exitTransition = {
            fadeOut()
        },

        popEnterTransition = {
            fadeIn()
        },

        popExitTransition = {
            slideOutVertically(targetOffsetY = { it }) + fadeOut()
        }
    ) {

        // The startDestination above points at this route, so it must stay registered in this
        // block or the graph cannot be built.
        composable(route = Screen.Setting.route) {
            SettingScreen(
                navController = navController,
                dataStoreViewModel = dataStoreViewModel,
                userProfileViewModel = userProfileViewModel,
                knowItViewModel = knowItViewModel,
            )
        }

        composable(Screen.AccountSetting.route) {
            AccountSettingScreen(navController,userProfileViewModel)
        }

        composable(Screen.BeforeAfterSetting.route) {
            BeforeAfterSettingScreen(navController,weightDataViewModel,dataStoreViewModel)
        }
        composable(Screen.WeightJourneySetting.route) {
            WeightJourneySettingScreen(navController,weightDataViewModel,dataStoreViewModel)
        }

        composable(Screen.ProfileSetting.route) {
            ProfileSettingScreen(navController,userProfileViewModel,dataStoreViewModel)
        }

        // The view models are passed here in a different order from the neighbouring screens.
        // Because the arguments are positional and of distinct types, a mismatched order fails to
        // compile rather than swapping them silently.
        composable(Screen.MacronutrientGoalSetting.route){
            MacronutrientGoalSettingScreen(navController,dataStoreViewModel,userProfileViewModel)
        }

        composable(route = Screen.CalorieGoalSetting.route) {
            CalorieGoalSettingScreen(navController,userProfileViewModel,dataStoreViewModel)
        }

        composable(Screen.DiarySetting.route) {
            DiarySettingScreen(navController,userProfileViewModel,dataStoreViewModel)
        }

        // The three reminder screens share one ReminderViewModel instance, so a change made in one
        // is visible in the others while that instance lives.
        composable(Screen.ReminderSetting.route){
            ReminderSettingScreen(navController, reminderViewModel, dataStoreViewModel)
        }

        composable(Screen.WaterReminderSetting.route) {
            WaterReminderSettingScreen(navController, reminderViewModel, dataStoreViewModel)
        }

        composable(route = Screen.AddCustomReminderSetting.route) {
           AddCustomReminderSettingScreen(navController,reminderViewModel,dataStoreViewModel)
        }

        // These settings pages only need the nav controller and the DataStore-backed view model.
        composable(route = Screen.DatabaseSetting.route) {
            DatabaseSettingScreen(navController, dataStoreViewModel)
        }
        composable(route = Screen.AppLanguageSetting.route) {
            AppLanguageSettingScreen(navController, dataStoreViewModel)
        }
        composable(route = Screen.FAQSetting.route) {
            FAQSettingScreen(navController)
        }

        composable(route = Screen.FeedbackSetting.route) {
            FeedbackSettingScreen(navController,userProfileViewModel)
        }

        composable(route = Screen.AboutSetting.route) {
            AboutSettingScreen(navController)
        }

        // Both arguments are read back by name, so these names must match the placeholders in the
        // WebLinks route. Both are typed as strings.
        composable(
            route = Screen.WebLinks.route,
            arguments = listOf(
                navArgument("title") { type = NavType.StringType },
                navArgument("url") { type = NavType.StringType }
            )
        ) {
            // If an argument is absent, getString returns null and the elvis operator passes an
            // empty string instead. For example, a missing url reaches the screen as "".
            WebLinksScreen(
                navController = navController,
                title = it.arguments?.getString("title") ?: "",
                url = it.arguments?.getString("url") ?: ""
            )
        }

        // The restaurants graph is registered inside this one, so its routes become children of
        // "setting_graph". It receives the same shared view model instances as the settings
        // screens.
        restaurantsNavGraph(
            navController = navController,
            nutritionViewModel = nutritionViewModel,
            mealViewModel = mealViewModel,
            dataStoreViewModel = dataStoreViewModel,
            knowItViewModel = knowItViewModel
        )

    }
}
