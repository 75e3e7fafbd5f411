/*
 * Cancel callback for the calendar dialog: logs the home_calendar_cancel analytics event, then
 * closes the dialog by setting its state to false.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

class CalendarCancelAction(
    private val calendarDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("home_calendar_cancel")
        setCalendarDialogState(calendarDialog, false)
    }
}
