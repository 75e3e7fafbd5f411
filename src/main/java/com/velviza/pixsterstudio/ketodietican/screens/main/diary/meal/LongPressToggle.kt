package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

/** Options-menu expand handler: emits long-press haptic feedback and toggles the options menu. */
class LongPressToggle(
    private val haptic: HapticFeedback,
    private val optionExpanded: MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * The incoming value is ignored, and the menu state is always flipped from its current value.
     */
    override fun invoke(value: Boolean) {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        // Haptic feedback fires on every call, whether the menu opens or closes.
        optionExpanded.value = !optionExpanded.value
    }
}
