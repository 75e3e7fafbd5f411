/*
 * Builds the onboarding NavHost, creating the three view models and one UserProfile once and
 * handing them to each destination, starting at the intro screen. The profile steps from Goal to
 * DailyRecommendation receive the data store view model and the shared UserProfile, and the auth
 * screens receive the auth view model. Loading receives all three view models with the
 * UserProfile, so what the steps gathered is available there. WebLinks reads its title and URL
 * from route arguments.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.WebLinksScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.AgeScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.CarbScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.CreateAccountScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.GenderScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.GoalScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.GoalWeightScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.HeightScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.IntroScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.LoadingScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.LoginScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.MealPreferenceScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.SignUpScreen
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.WeightScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

/**
 * The onboarding graph, from the intro through the profile steps to account creation and loading.
 * Every step fills the one UserProfile remembered here.
 */
@Composable
fun OnBoardingNavGraph(navController: NavHostController) {
    // Fetched here, outside any destination, so they are scoped to the owner around the graph
    // rather than to a back stack entry, and every destination gets the same instances.
    val authViewModel = hiltViewModel<AuthViewModel>()
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()
    val userProfileViewModel = hiltViewModel<UserProfileViewModel>()
    // One object for as long as this graph stays in composition. It is not saved, so recreation
    // starts a fresh profile.
    val userProfile = remember { UserProfile() }

    // Routes come from OnBoardingNav, so changing a route string there changes the matching
    // destination here as well.
    NavHost(navController = navController, startDestination = OnBoardingNav.Intro.route) {
        composable(OnBoardingNav.Intro.route) {
            IntroScreen(navController)
        }
        composable(OnBoardingNav.Login.route) {
            LoginScreen(navController, authViewModel, userProfileViewModel)
        }
        composable(OnBoardingNav.Goal.route) {
            GoalScreen(navController, dataStoreViewModel, userProfile)
        }
        composable(OnBoardingNav.Gender.route) {
            GenderScreen(navController, dataStoreViewModel, userProfile)
        }
        composable(OnBoardingNav.Weight.route) {
            WeightScreen(navController, dataStoreViewModel, userProfile)
        }
        composable(OnBoardingNav.GoalWeight.route) {
            GoalWeightScreen(navController, dataStoreViewModel, userProfile)
        }
        composable(OnBoardingNav.Height.route) {
            HeightScreen(navController, dataStoreViewModel, userProfile)
        }
        composable(OnBoardingNav.Age.route) {
            AgeScreen(navController, dataStoreViewModel, userProfile)
        }
        composable(OnBoardingNav.Carb.route) {
            CarbScreen(navController, dataStoreViewModel, userProfile)
        }
        // Builds the content object with the same three values the other profile steps get, then
        // calls it with the destination's scope (this) and back stack entry (it).
        composable(OnBoardingNav.DailyRecommendation.route) {
            DailyRecommendationContent(navController, dataStoreViewModel, userProfile)(this, it)
        }
        // Gets the profile view model, not the shared UserProfile.
        composable(OnBoardingNav.MealPreference.route) {
            MealPreferenceScreen(navController, userProfileViewModel)
        }
        composable(OnBoardingNav.CreateAccount.route) {
            CreateAccountScreen(navController, authViewModel)
        }
        composable(OnBoardingNav.SignUp.route) {
            SignUpScreen(navController, authViewModel)
        }
        // The last stop for the UserProfile filled in by the earlier steps.
        composable(OnBoardingNav.Loading.route) {
            LoadingScreen(authViewModel, dataStoreViewModel, userProfileViewModel, userProfile)
        }
        // Both arguments are declared as strings, matching the {title} and {url} placeholders in
        // the WebLinks route.
        composable(
            route = OnBoardingNav.WebLinks.route,
            arguments = listOf(
                navArgument("title") { type = NavType.StringType },
                navArgument("url") { type = NavType.StringType }
            )
        ) {
            // A missing arguments bundle or key becomes an empty string, so WebLinksScreen never
            // gets null.
            WebLinksScreen(
                navController = navController,
                title = it.arguments?.getString("title") ?: "",
                url = it.arguments?.getString("url") ?: ""
            )
        }
    }
}
