/*
 * Handles a tap on a recent activity by putting the view model in add mode with the tapped entry
 * selected, then opening the track screen route.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.CommonActivityData
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel

import unnamed.Screen

class RecentActivityClick(
    private val exerciseViewModel: ExerciseViewModel,
    private val navController: NavHostController
) : (CommonActivityData) -> Unit {
    override fun invoke(value: CommonActivityData) {
        exerciseViewModel.setAction("add")
        exerciseViewModel.setSelectExercise(value)
        navController.navigate(Screen.TrackEditActivity.route)
    }
}
