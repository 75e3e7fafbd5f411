/*
 * Logs a "more measurements" event, increases the stored popup count by one while it is below 5,
 * then always opens the measurement list.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import unnamed.Screen

internal class MeasurementMoreAction(
    private val dataStoreViewModel: DataStoreViewModel,
    private val navController: NavHostController,
    private val measurementPopupCountState: State<Int>
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_measurement_more")
        // Caps the count at 5: a count of 4 saves 5, and from 5 onward nothing is saved.
        if (measurementPopupCountState.value < 5) {
            dataStoreViewModel.saveMeasurementPopupCount(measurementPopupCountState.value + 1)
        }
        navController.navigate(Screen.MeasurementList.route)
    }
}
