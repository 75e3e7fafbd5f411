/*
 * Renders the main screen's scaffold body. An instance is itself a composable function of the
 * scaffold's inner padding, so it can be passed wherever such a content lambda is expected.
 * Construction captures both navigation controllers, the view models, the picked date, the bottom
 * sheet state and a date-change callback. invoke forwards all of them unchanged into MainNavGraph
 * inside a padded, full-size Box. Only these constructor values are kept between calls, so new
 * values reach the graph only through a new instance.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.navgraph.MainNavGraph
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

/**
 * pickedDate is read-only here. A date picked inside the graph leaves through onDateChange, and
 * the caller must build a new instance with that date for the graph to show it.
 */
internal class MainScaffoldContent(
    private val bottomNavController: NavHostController,
    private val navController: NavHostController,
    private val dataStoreViewModel: DataStoreViewModel,
    private val userProfileViewModel: UserProfileViewModel,
    private val recipeViewModel: RecipeViewModel,
    private val mealViewModel: MealViewModel,
    private val nutritionViewModel: NutritionViewModel,
    private val exerciseViewModel: ExerciseViewModel,
    private val weightDataViewModel: WeightDataViewModel,
    private val stepsViewModel: StepsViewModel,
    private val knowItViewModel: KnowItViewModel,
    private val reminderViewModel: ReminderViewModel,
    private val pickedDate: LocalDate,
    private val communityViewModel: CommunityViewModel,
    private val bottomSheetState: ModalBottomSheetState,
    private val onDateChange: (LocalDate) -> Unit
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Order matters here. The scaffold's inner padding is applied first, and imePadding then
        // adds room for the on-screen keyboard on top of it, so the scaffold's bars and the
        // keyboard both stay clear of the content.
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .imePadding()

        Box(modifier = contentModifier, contentAlignment = Alignment.TopStart) {
            // onDateChange is wrapped in a lambda remembered against that callback. The graph
            // therefore gets the same function instance on every recomposition until a different
            // callback is passed in.
            MainNavGraph(
                bottomNavController = bottomNavController,
                navController = navController,
                dataStoreViewModel = dataStoreViewModel,
                userProfileViewModel = userProfileViewModel,
                recipeViewModel = recipeViewModel,
                mealViewModel = mealViewModel,
                nutritionViewModel = nutritionViewModel,
                exerciseViewModel = exerciseViewModel,
                weightDataViewModel = weightDataViewModel,
                stepsViewModel = stepsViewModel,
                knowItViewModel = knowItViewModel,
                reminderViewModel = reminderViewModel,
                pickedDate = pickedDate,
                communityViewModel = communityViewModel,
                bottomSheetState = bottomSheetState,
                onDateChange = remember(onDateChange) { { onDateChange(it) } }
            )
        }
    }
}
