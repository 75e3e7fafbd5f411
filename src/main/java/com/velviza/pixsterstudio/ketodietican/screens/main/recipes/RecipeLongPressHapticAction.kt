/*
 * Long-press handler for a recipe item: it plays long-press haptic feedback and then toggles the
 * shared options-menu state, so a second long press closes a menu that the first one opened.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class RecipeLongPressHapticAction(
    private val haptic: HapticFeedback,
    optionListExpandedState: MutableState<Boolean>
) : (Boolean) -> Unit {
    private var optionListExpanded by optionListExpandedState

    override fun invoke(isPressed: Boolean) {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        optionListExpanded = !optionListExpanded
    }
}
