/*
 * Handles a tap in the full activity list by opening the track screen in add mode.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.CommonActivityData
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel

import unnamed.Screen

internal class AllActivityClick(
    private val exerciseViewModel: ExerciseViewModel,
    private val navController: NavHostController
) : (CommonActivityData) -> Unit {
    override fun invoke(value: CommonActivityData) {
        // Both values are stored on the view model before navigation, so they are already set when
        // the TrackEditActivity route opens.
        exerciseViewModel.setAction("add")
        exerciseViewModel.setSelectExercise(value)
        navController.navigate(Screen.TrackEditActivity.route)
    }
}
