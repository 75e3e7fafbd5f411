package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

// Reads and writes of the diary's state holders, as its click handlers call them.

fun setCalendarDialogState(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}

fun setEmojiOneDialogState(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}

fun setEmojiTwoDialogState(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}

fun setShareSuccessDialogState(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}

fun getBlogPopupValue(state: State<KnowItData>): KnowItData = state.value

fun getSwipe(state: MutableIntState): Int = state.intValue

fun setSwipe(state: MutableIntState, value: Int) {
    state.intValue = value
}

fun getSwipeDirection(state: MutableIntState): Int = state.intValue

fun setSwipeDirection(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Once the day's water goal is reached the day's water reminders are moved to tomorrow (each at
 * its time of day); when it is no longer reached they are set for today again.
 */
fun waterNotificationMoving(
    goalReached: Boolean,
    defaultWaterNotification: List<Reminder>?,
    context: Context,
    customWaterNotification: List<Reminder>?
) {
    val helper = ReminderServiceHelper()
    ((defaultWaterNotification ?: emptyList()) + (customWaterNotification ?: emptyList())).forEach { reminder ->
        val id = reminder.ID ?: return@forEach
        val time = reminder.DATE_AND_TIME ?: return@forEach
        val timeOfDay: LocalTime = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalTime()
        helper.cancelAlarm(context, id)
        val day = if (goalReached) java.time.LocalDate.now().plusDays(1) else java.time.LocalDate.now()
        helper.setAlarm(context, "reminder_notification_channel_id", reminder.TITLE ?: "Its time to drink water !",
            true, id, LocalDateTime.of(day, timeOfDay), reminder.INTERVAL?.toString() ?: "1")
    }
}
