package unnamed

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.MainScreen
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
 * Destination body for the main screen, carrying every view model it shares with the rest of the
 * graph. pickedDate and onDateChange are fixed when the instance is built, so the date shown only
 * changes when the graph builds a new instance with the new value.
 *
 * The animation scope and back stack entry are unused; all state arrives through the
 * constructor.
 */
@Composable
internal fun mainContent(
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
    communityViewModel: CommunityViewModel,
    reminderViewModel: ReminderViewModel,
    bottomSheetState: ModalBottomSheetState,
    pickedDate: LocalDate,
    onDateChange: (LocalDate) -> Unit
) {
    // Wrapper is remembered so it is only recreated when onDateChange changes
    val dateChangeHandler = remember(onDateChange) { DateChangeHandler(onDateChange) }
    // The bottom sheet state is passed under the name modalBottomSheetState, and date changes go
    // through the remembered wrapper so the main screen sees a stable callback across
    // recompositions while onDateChange stays the same.
    MainScreen(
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
        communityViewModel = communityViewModel,
        reminderViewModel = reminderViewModel,
        modalBottomSheetState = bottomSheetState,
        pickedDate = pickedDate,
        onDateChange = dateChangeHandler
    )
}
