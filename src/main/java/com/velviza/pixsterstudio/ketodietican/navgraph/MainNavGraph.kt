/*
 * Shows one of four bottom-navigation tabs in a NavHost driven by bottomNavController, and gives
 * each screen the separate navController for moving outside the tabs. The caller creates each view
 * model once and passes the same instances to every tab that needs them, so tabs share their data
 * instead of each getting its own copy. The caller owns the picked date; the diary reports changes
 * through onDateChange and only shows the new date after the caller passes it back in.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velviza.pixsterstudio.ketodietican.screens.main.community.CommunityScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.DiaryScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.insights.InsightsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.recipes.RecipesScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel
import java.time.LocalDate

@OptIn(ExperimentalPagerApi::class)
@Composable
fun MainNavGraph(
    bottomNavController: NavHostController,
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel,
    recipeViewModel: RecipeViewModel,
    mealViewModel: MealViewModel,
    nutritionViewModel: NutritionViewModel,
    exerciseViewModel: ExerciseViewModel,
    weightDataViewModel: WeightDataViewModel,
    stepsViewModel: StepsViewModel,
    knowItViewModel: KnowItViewModel,
    reminderViewModel: ReminderViewModel,
    pickedDate: LocalDate,
    communityViewModel: CommunityViewModel,
    bottomSheetState:ModalBottomSheetState,
    onDateChange: (LocalDate) -> Unit
) {
    // Diary is the start destination, so it is the tab shown on first composition. Any route given
    // to bottomNavController that does not match one of the four BottomNav routes below has no
    // destination here.
    NavHost(
        navController = bottomNavController,
        startDestination = BottomNav.Diary.route
    ) {
        composable(route = BottomNav.Diary.route) {
            // Diary takes the most view models, plus both the date and its callback. It does not
            // keep the date itself, so a picked date only shows after the caller recomposes with
            // the new value.
            DiaryScreen(
                navController = navController,
                dataStoreViewModel = dataStoreViewModel,
                userProfileViewModel = userProfileViewModel,
                mealViewModel = mealViewModel,
                recipeViewModel = recipeViewModel,
                nutritionViewModel = nutritionViewModel,
                exerciseViewModel = exerciseViewModel,
                weightDataViewModel = weightDataViewModel,
                stepsViewModel = stepsViewModel,
                knowItViewModel = knowItViewModel,
                reminderViewModel = reminderViewModel,
                pickedDate = pickedDate,
                onDateChange = onDateChange,
                bottomSheetState = bottomSheetState
            )
        }
        composable(route = BottomNav.Recipes.route) {
            // dataStoreViewModel is passed by position between named arguments, so it binds to
            // RecipesScreen's third parameter. Reordering that signature would silently change
            // which parameter receives it.
            RecipesScreen(
                navController = navController,
                recipeViewModel = recipeViewModel,
                mealViewModel = mealViewModel,
                dataStoreViewModel, knowItViewModel = knowItViewModel
            )
        }
        composable(route = BottomNav.Insights.route) {
            // Insights and Diary receive the same bottomSheetState object, so the bottom sheet's
            // state is shared between these two tabs.
            InsightsScreen(
                navController = navController,
                knowItViewModel = knowItViewModel,
                dataStoreViewModel = dataStoreViewModel,
                mealViewModel = mealViewModel,
                bottomSheetState = bottomSheetState
            )
        }
        composable(route = BottomNav.Community.route) {
            // Community needs only the outer navController and its own view model, and no date or
            // sheet state.
            CommunityScreen(
                navController = navController,
                communityViewModel = communityViewModel
            )
        }
    }
}
