/*
 * Share callback for the calendar dialog: logs the home_calendar_share event, closes the calendar
 * dialog and opens the share success dialog, in that order.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

class CalendarShareAction(
    private val calendarDialog: MutableState<Boolean>,
    private val shareSuccessDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_calendar_share")
        setCalendarDialogState(calendarDialog, false)
        setShareSuccessDialogState(shareSuccessDialog, true)
    }
}
