/*
 * Click handler that raises the weight shown for pickedDate by 0.1 in the user's chosen unit and
 * stores the result in both kilograms and pounds. It reads the unit from userProfileState and the
 * current value from todayWeightState, then writes through two view models: the profile weight
 * only when pickedDate is today, and the dated weight record on every accepted press. A press does
 * nothing once the value is at or above the upper limit for its unit.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.util.DateConverter
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel
import java.time.LocalDate

internal class IncreaseWeightAction(
    private val pickedDate: LocalDate,
    private val userProfileViewModel: UserProfileViewModel,
    private val weightDataViewModel: WeightDataViewModel,
    private val userProfileState: State<UserProfile>,
    private val todayWeightState: MutableDoubleState,
    private val platformState: State<String>
) : () -> Unit {
    // Adds 0.1 to the shown weight, storing both kg and lb (2.2046 lb per kg)
    override fun invoke() {
        // The unit check ignores case and accepts lbs or lb; any other unit takes the kilogram
        // branch.
        if (userProfileState.value.weightUnit.lowercase() == "lbs" || userProfileState.value.weightUnit.lowercase() == "lb"
        ) {
            // In pounds the press is ignored unless the value is below 573.0; for example, 150.0
            // lb becomes 150.1 lb and 150.1 / 2.2046 ≈ 68.08 kg before oneDecimalDouble.
            if (todayWeightState.doubleValue < 573.0) {
                // LocalDate.now() uses the device's default time zone, so only a press on today's
                // date also changes the profile weight.
                if (pickedDate == LocalDate.now()) {
                    userProfileViewModel.upsertUserWeight(
                        FormatConverter.oneDecimalDouble((todayWeightState.doubleValue + 0.1) / 2.2046),
                        FormatConverter.oneDecimalDouble(todayWeightState.doubleValue + 0.1)
                    )
                }
                // Runs for any accepted press, past dates included; WeightData gets the date's
                // timestamp, then kilograms, then pounds, and the platform string goes alongside
                // it.
                weightDataViewModel.upsertWeightData(
                    platformState.value,
                    WeightData(
                        DateConverter().localDateToTimeStamp(pickedDate),
                        FormatConverter.oneDecimalDouble(
                            (todayWeightState.doubleValue + 0.1) / 2.2046
                        ),
                        FormatConverter.oneDecimalDouble((todayWeightState.doubleValue + 0.1))
                    )
                )
            }
        } else {
            // In kilograms the press is ignored at 260.0 or above; for example, 70.0 kg becomes
            // 70.1 kg and 70.1 × 2.2046 ≈ 154.54 lb before oneDecimalDouble.
            if (todayWeightState.doubleValue < 260.0) {
                if (pickedDate == LocalDate.now()) {
                    userProfileViewModel.upsertUserWeight(
                        FormatConverter.oneDecimalDouble((todayWeightState.doubleValue + 0.1)),
                        FormatConverter.oneDecimalDouble(
                            (todayWeightState.doubleValue + 0.1) * 2.2046
                        )
                    )
                }
                // Same record layout as the pound branch, with kilograms computed directly and
                // pounds derived from them.
                weightDataViewModel.upsertWeightData(
                    platformState.value,
                    WeightData(
                        DateConverter().localDateToTimeStamp(pickedDate),
                        FormatConverter.oneDecimalDouble((todayWeightState.doubleValue + 0.1)),
                        FormatConverter.oneDecimalDouble(
                            (todayWeightState.doubleValue + 0.1) * 2.2046
                        )
                    )
                )
            }
        }
    }
}
