/*
 * Chooses what one pager page shows from its index, and wires each list to handler objects built
 * from the shared view model, nav controller and list states. All three pages get the same BMR and
 * search values. The recent and custom pages also get the context and a delete handler bound to
 * their own list state. The all-activities page gets the app language instead.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.database.model.Exercise
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import com.google.accompanist.pager.PagerScope

/** Pager content: page 0 shows recent activities, page 1 all activities, page 2 custom activities. */
@Composable
fun PagerScope.ActivityPage(
    page: Int,
    context: Context,
    tempRecentList: MutableState<List<RecentActivityWithId>>,
    bmrValue: State<Double>,
    searchInputValue: MutableState<TextFieldValue>,
    exerciseViewModel: ExerciseViewModel,
    navController: NavHostController,
    appLanguage: State<String?>,
    tempExerciseList: MutableState<List<Exercise>>,
    tempCustomList: MutableState<List<CustomActivityWithId>>
) {
    // Any page index other than 0, 1 or 2 falls through, and the page renders nothing.
    when (page) {
        // The handler objects are built again each time this body runs, and they hold only
        // references to the view model, controller and state.
        0 -> RecentActivityList(
            context,
            getTempRecentList(tempRecentList) as List<RecentActivityWithId>,
            getBmrValue(bmrValue),
            getSearchInputValue(searchInputValue),
            RecentActivityClick(exerciseViewModel, navController),
            RecentActivityDelete(exerciseViewModel, tempRecentList)
        )
        1 -> AllActivities(
            getAppLanguage(appLanguage),
            getTempExerciseList(tempExerciseList),
            getBmrValue(bmrValue),
            getSearchInputValue(searchInputValue),
            AllActivityClick(exerciseViewModel, navController)
        )
        2 -> CustomActivity(
            context,
            getTempCustomList(tempCustomList),
            getBmrValue(bmrValue),
            getSearchInputValue(searchInputValue),
            CreateCustomActivityClick(navController),
            CustomActivityClick(exerciseViewModel, navController),
            CustomActivityDelete(exerciseViewModel, tempCustomList)
        )
    }
}
