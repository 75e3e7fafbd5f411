/*
 * Handles one tap on remove water for the picked date, mirroring the add action. When intake is
 * above zero, it lowers the amount and saves it through the view model. If the converted intake
 * has dropped below the daily goal, it calls waterNotificationMoving with false. Nothing happens
 * when intake is zero.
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

internal class DiaryScreenWaterRemoveAction(
    private val userProfileViewModel: UserProfileViewModel,
    private val pickedDate: LocalDate,
    private val waterUnit: String,
    private val defaultWaterNotification: State<List<Reminder>?>,
    private val context: Context,
    private val checkWaterGoal: MutableState<Boolean>,
    private val waterIntake: MutableState<WaterData>,
    private val waterDrinkSize: State<String>,
    private val waterIntakeComplete: State<Boolean>,
    private val userProfile: State<UserProfile?>,
    private val customWaterNotification: State<List<Reminder>?>,
) : () -> Unit {
    override fun invoke() {
        checkWaterGoal.value = true
        if (waterIntake.value.water > 0) {
            // Size "G" takes off 0.25; otherwise 0.5 is taken only when intake is above 0.25, so
            // 1.0 becomes 0.5 while 0.25 becomes 0 rather than -0.25.
            if (waterDrinkSize.value == "G") waterIntake.value.water -= 0.25 else if(waterIntake.value.water > 0.25) waterIntake.value.water = waterIntake.value.water - 0.5 else waterIntake.value.water -= 0.25
            // Saved with the same date key and timestamp that the add action builds.
            userProfileViewModel.upsertUserWaterIntake(
                DateUtil.waterDateChanger(DateUtil.localDateToActivityDate(pickedDate)).toString(),
                WaterData(
                    DateConverter().localDateToTimeStamp(pickedDate)!!,
                    waterIntake.value.water
                )
            )

            if (waterIntakeComplete.value) {
                // The test here is strictly below the goal, the reverse of the add action's
                // greater-or-equal, so being exactly at the goal still counts as met.
                if (getWaterWithUnitAll(userProfile.value!!.dailyWaterIntake, waterUnit)
                        .toString().isNotEmpty() && getWaterWithUnitAll(waterIntake.value.water, waterUnit) < getWaterWithUnitAll(userProfile.value!!.dailyWaterIntake, waterUnit).toString().toDouble()
                ) {
                    waterNotificationMoving(
                        false,
                        defaultWaterNotification.value,
                        context,
                        customWaterNotification.value
                    )
                }
            }
        }
    }


}
