/*
 * Builds one swipeable row of the weight log list from its index. It computes the change against
 * the next entry in the list, in the unit the user chose, then passes the formatted row to
 * DeleteSwipeAction together with a dismiss state remembered for this item.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.screens.view.DeleteSwipeAction

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.abs

class WeightLogSectionItem(
    private val userWeightData: List<WeightData>,
    private val userWeightUnit: State<String>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun LazyItemScope.invoke(index: Int) {
        // Remembered, so the swipe state survives recomposition of this row.
        val state = rememberDismissState()
        // index must be a valid position in userWeightData, or this throws.
        val data = userWeightData[index]
        // Both formatters are rebuilt on every recomposition; Locale.US keeps month and weekday
        // names in English whatever the device locale is.
        val dateFormat = SimpleDateFormat("dd MMM", Locale.US)
        val dayFormat = SimpleDateFormat("EEEE", Locale.US)
        // Any unit containing an "l" (e.g. "lbs") is shown in pounds, everything else in kilograms
        val isMetric = !userWeightUnit.value.contains("l") && !userWeightUnit.value.contains("L")
        // Change against the following entry; the last entry has nothing to compare with
        val weightDifference = if (index != userWeightData.lastIndex) {
            if (isMetric) data.weight_kg - userWeightData[index + 1].weight_kg
            else data.weight_lbs - userWeightData[index + 1].weight_lbs
        } else {
            0.0
        }
        DeleteSwipeAction(
            scope = this,
            swipeState = state,
            itemContent = {
                val day = dayFormat.format(data.date.toDate())
                val date = dateFormat.format(data.date.toDate())
                WeightLogItem(
                    day = day,
                    date = date,
                    weight = (if (isMetric) data.weight_kg else data.weight_lbs).toString(),
                    weightUnit = if (isMetric) "Kg" else "Lbs",
                    weightDifference = abs(weightDifference),
                    trend = if (weightDifference > 0) {
                        R.drawable.ic_gain
                    } else {
                        // A zero difference, including the last entry's, falls through to ic_loss.
                        R.drawable.ic_loss
                    }
                )
            },
            deleteAction = {},
        )
    }
}
