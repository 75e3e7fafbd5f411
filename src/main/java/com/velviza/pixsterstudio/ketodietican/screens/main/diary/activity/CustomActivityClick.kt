/*
 * Handles a tap on a custom activity the same way as the recent and all-activity handlers. It sets
 * add mode, then the selected exercise, then opens the track screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.CommonActivityData
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel

import unnamed.Screen

internal class CustomActivityClick(
    private val exerciseViewModel: ExerciseViewModel,
    private val navController: NavHostController
) : (CommonActivityData) -> Unit {
    override fun invoke(value: CommonActivityData) {
        // The view model state is set before navigating, so it is in place when the route opens.
        exerciseViewModel.setAction("add")
        exerciseViewModel.setSelectExercise(value)
        navController.navigate(Screen.TrackEditActivity.route)
    }
}
