/*
 * Handles one tap on add water for the picked date. It raises the stored intake and saves it
 * through the view model, keyed by a converted date string and a timestamp. Once the goal is met,
 * it calls waterNotificationMoving with true. All inputs are captured at construction, and the
 * State values are read on each tap.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.data.model.WaterData
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.util.DateConverter
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import java.time.LocalDate

internal class DiaryScreenWaterAddAction(
    private val userProfileViewModel: UserProfileViewModel,
    private val pickedDate: LocalDate,
    private val waterUnit: String,
    private val defaultWaterNotification: State<List<Reminder>?>,
    private val context: Context,
    private val checkWaterGoal: MutableState<Boolean>,
    private val waterDrinkSize: State<String>,
    private val waterIntake: MutableState<WaterData>,
    private val waterIntakeComplete: State<Boolean>,
    private val userProfile: State<UserProfile?>,
    private val customWaterNotification: State<List<Reminder>?>,
) : () -> Unit {
    override fun invoke() {
        checkWaterGoal.value = true
        // Size "G" adds 0.25 and any other size adds 0.5, so 1.0 becomes 1.25 or 1.5; the water
        // field of the held WaterData is changed directly.
        if (waterDrinkSize.value == "G") waterIntake.value.water += 0.25 else waterIntake.value.water = waterIntake.value.water + 0.5

        userProfileViewModel.upsertUserWaterIntake(
            DateUtil.waterDateChanger(DateUtil.localDateToActivityDate(pickedDate)).toString(),
            WaterData(
                DateConverter().localDateToTimeStamp(pickedDate)!!,
                waterIntake.value.water
            )
        )

        // Both unit-converted amounts are compared as doubles; userProfile must be loaded here,
        // because !! throws on null.
        if (waterIntakeComplete.value) {
            if (getWaterWithUnitAll(userProfile.value!!.dailyWaterIntake, waterUnit)
                    .toString().isNotEmpty() && getWaterWithUnitAll(waterIntake.value.water, waterUnit) >= getWaterWithUnitAll(userProfile.value!!.dailyWaterIntake, waterUnit).toString().toDouble()
            ) {
                waterNotificationMoving(
                    true,
                    defaultWaterNotification.value,
                    context,
                    customWaterNotification.value
                )
            }
        }
    }
}
