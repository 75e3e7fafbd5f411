/*
 * Narrows three activity sources to the intensity levels picked in the filter sheet, writes each
 * result into its Compose state, and then closes the sheet. Each source uses its own matching
 * rule: recent activities by long text labels, exercises by MET number, and custom activities by
 * short labels. If the list of levels is empty, the flag is cleared and each state gets its full
 * source list back. The sheet is hidden only after all three states are written.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.database.model.Exercise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Keeps only the entries whose intensity matches one of the selected filter levels.
@OptIn(ExperimentalMaterialApi::class)
internal class ApplyFilterAction(
    private val recentActivity: List<RecentActivityWithId>,
    private val customActivity: List<CustomActivityWithId>,
    private val scope: CoroutineScope,
    private val isFilterSelectedState: MutableState<Boolean>,
    private val tempRecentListState: MutableState<List<RecentActivityWithId>>,
    private val exerciseListState: State<List<Exercise>>,
    private val tempExerciseListState: MutableState<List<Exercise>>,
    private val tempCustomListState: MutableState<List<CustomActivityWithId>>,
    private val activityFilterBottomSheetState: ModalBottomSheetState,
) : (List<String>) -> Unit {
    override fun invoke(intensityFilter: List<String>) {
        // The flag is true whenever at least one level is picked, and it follows the same
        // emptiness check as the three filters below.
        isFilterSelectedState.value = intensityFilter.isNotEmpty()
        tempRecentListState.value =
            if (intensityFilter.isNotEmpty()) {
                recentActivity.filter { rvm ->
                    intensityFilter.any {
                        // Matching is exact string equality, so each spelling variant is listed.
                        // Any level other than "High" or "Medium", such as "Low", falls to the
                        // light branch.
                        when (it) {
                            "High" -> rvm.activity.intensity == "High intensity" || rvm.activity.intensity == "High Intensity"
                            "Medium" -> rvm.activity.intensity == "Moderate intensity" || rvm.activity.intensity == "Moderate Intensity"
                            else -> rvm.activity.intensity == "Light intensity" || rvm.activity.intensity == "light intensity" || rvm.activity.intensity == "Light Intensity"
                        }
                    }
                }.toMutableList()
            } else recentActivity
        // With no levels picked, this is the current value of the exercise state, not a copy that
        // was filtered earlier.
        tempExerciseListState.value =
            if (intensityFilter.isNotEmpty()) {
                // Exercises are grouped by MET value: 3 or less is light, 6 or more is high. For
                // example, MET 3 is light, MET 4 is medium and MET 6 is high.
                exerciseListState.value.filter { em ->
                    intensityFilter.any {
                        when (it) {
                            "High" -> em.met >= 6f
                            "Medium" -> em.met > 3f && em.met < 6f
                            else -> em.met <= 3f
                        }
                    }
                }
            } else exerciseListState.value
        tempCustomListState.value =
            if (intensityFilter.isNotEmpty()) {
                customActivity.filter { cvm ->
                    intensityFilter.any {
                        // Custom activities keep their own label set, so "Medium" matches both
                        // "Medium" and "Medium intensity", while the else branch matches only
                        // "Low".
                        when (it) {
                            "High" -> cvm.activity.intensity == "High"
                            "Medium" -> cvm.activity.intensity == "Medium intensity" || cvm.activity.intensity == "Medium"
                            else -> cvm.activity.intensity == "Low"
                        }
                    }
                }.toMutableList()
            } else customActivity
        // hide() suspends while the sheet animates closed, so it is launched in the scope. The
        // filtered states are already set by then.
        scope.launch {
            activityFilterBottomSheetState.hide()
        }
    }
}
