/*
 * Handles a tap on a measurement: it logs an analytics event for four known titles, then opens
 * that measurement's detail screen when it is unlocked, or the premium screen when it is not.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import unnamed.Screen

internal class MeasurementClickHandler(private val navController: NavHostController) :
    (MeasurementList, Boolean) -> Unit {
    override fun invoke(measurement: MeasurementList, isNonLocked: Boolean) {
        // Titles are matched exactly and case-sensitively; any other title logs nothing but still
        // navigates.
        when (measurement.title) {
            "Thighs" -> {
                EventsHelper.analytics("home_diary_measurement_thighs")
            }

            "BMI" -> {
                EventsHelper.analytics("home_diary_measurement_bmi")
            }

            "Upper Arms" -> {
                EventsHelper.analytics("home_diary_measurement_upperarms")
            }

            "Body Fat" -> {
                EventsHelper.analytics("home_diary_measurement_bodyfat")
            }
        }
        // Navigation does not depend on the title; the detail route is built from the
        // measurement's firebaseTitle, title, icon and unit.
        if (isNonLocked) {
            navController.navigate(
                Screen.MeasurementDetails.passMeasurementOption(
                    measurement.firebaseTitle,
                    measurement.title,
                    measurement.icon,
                    measurement.unit
                )
            )
        } else {
            navController.navigate(Screen.Premium.route)
        }
    }
}
