/*
 * Composable content for one weight log row. It formats the entry's date twice, once as a weekday
 * name and once as a day-month string, picks kilograms or pounds from the unit setting, and
 * renders WeightLogItem. The weight difference arrives already computed; this code uses only its
 * sign and its absolute value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.R

import java.text.SimpleDateFormat

import kotlin.math.abs

class WeightLogItemContent(
    private val dayFormat: SimpleDateFormat,
    private val item: WeightDataWithId,
    private val dateFormat: SimpleDateFormat,
    private val weightDifference: Double,
    private val userWeightUnit: State<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val day = dayFormat.format(item.weightData.date.toDate())
        val date = dateFormat.format(item.weightData.date.toDate())
        // Any unit containing an "l" (e.g. "lbs") is shown in pounds, everything else in kilograms
        val isMetric = !userWeightUnit.value.contains("l") &&
                !userWeightUnit.value.contains("L")
        // A difference of 0 gets the loss icon. For example, -0.5 shows 0.5 with ic_loss, and +0.5
        // shows 0.5 with ic_gain.
        WeightLogItem(
            day = day,
            date = date,
            weight = if (isMetric) item.weightData.weightInKg else item.weightData.weightInLbs,
            weightUnit = if (isMetric) "Kg" else "Lbs",
            weightDifference = abs(weightDifference),
            trend = if (weightDifference > 0) R.drawable.ic_gain else R.drawable.ic_loss
        )
    }
}
