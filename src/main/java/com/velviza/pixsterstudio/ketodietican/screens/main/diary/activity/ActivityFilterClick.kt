/*
 * Handles a tap on the filter control by recording an analytics event, clearing focus and opening
 * the filter bottom sheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusManager

import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActivityFilterClick(
        private val focusManager: FocusManager,
        private val scope: CoroutineScope,
        private val activityFilterBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_diary_activity_filter")
        focusManager.clearFocus()
        // show() is a suspend call, so it is launched in the given scope rather than run inside
        // the click handler.
        scope.launch { activityFilterBottomSheetState.show() }
    }
}
