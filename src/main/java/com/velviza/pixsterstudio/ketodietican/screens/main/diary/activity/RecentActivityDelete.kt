/*
 * Removes a recent activity in two steps: the view model deletes it by activityId, then the item
 * is removed from the list returned for the recent list state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel

internal class RecentActivityDelete(
    private val exerciseViewModel: ExerciseViewModel,
    private val tempRecentList: MutableState<List<RecentActivityWithId>>
) : (RecentActivityWithId) -> Unit {
    override fun invoke(activity: RecentActivityWithId) {
        exerciseViewModel.deleteRecentActivity(activity.activityId)
        getTempRecentList(tempRecentList).remove(activity)
    }
}
