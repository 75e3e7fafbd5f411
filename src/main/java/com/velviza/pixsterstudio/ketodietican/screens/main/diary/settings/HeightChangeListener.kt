package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.State

import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile


internal class HeightChangeListener(
    private val userHeightState: MutableDoubleState,
    private val userProfileState: State<UserProfile>
) : Function1<Float, Unit> {
    /**
     * The ruler value is treated as centimetres: 180 gives 1.8 m and 180 times 0.0328084 gives
     * about 5.91 ft.
     */
    override fun invoke(score: Float) {
        userHeightState.doubleValue = score.toDouble()
        userProfileState.value.heightInM = score / 100.0
        userProfileState.value.heightInFtInch = userHeightState.doubleValue * 0.0328084
        // Keeps iOS profiles on their "m" metric unit after each height edit; an imperial unit
        // stays as chosen.
        if (userProfileState.value.platform == "iOS" && userProfileState.value.heightUnit.lowercase() == "cm") userProfileState.value.heightUnit = "m"
    }
}
