/*
 * Converts a tracked activity into the CommonActivityData used for editing. It puts the exercise
 * view model into "update" mode with that data selected, then navigates to the track-edit screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.CommonActivityData
import com.velviza.pixsterstudio.ketodietican.data.model.TrackActivity
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import unnamed.Screen

class TrackActivityEditClick(
    private val exerciseViewModel: ExerciseViewModel,
    private val navController: NavHostController
) : (TrackActivity) -> Unit {
    override fun invoke(it: TrackActivity) {
        // duration_min becomes a string and met becomes a Float. The other fields are copied
        // across as they are.
        val data = CommonActivityData(
            id = it.id,
            name = it.name,
            emoji = it.emoji,
            intensity = it.intensity,
            duration = it.duration_min.toString(),
            kcal = it.nf_calories,
            met = it.met.toFloat()
        )
        exerciseViewModel.setAction("update")
        exerciseViewModel.setSelectExercise(data)
        navController.navigate(Screen.TrackEditActivity.route)
    }
}
