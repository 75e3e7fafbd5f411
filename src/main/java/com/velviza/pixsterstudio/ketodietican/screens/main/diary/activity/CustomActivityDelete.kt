/*
 * Deletes a custom activity by its id through the view model, then removes the same item from the
 * list returned for the shared custom list state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel

internal class CustomActivityDelete(
    private val exerciseViewModel: ExerciseViewModel,
    private val tempCustomList: MutableState<List<CustomActivityWithId>>
) : (CustomActivityWithId) -> Unit {
    override fun invoke(activity: CustomActivityWithId) {
        exerciseViewModel.deleteCustomActivity(activity.activityId)
        getTempCustomList(tempCustomList).remove(activity)
    }
}
