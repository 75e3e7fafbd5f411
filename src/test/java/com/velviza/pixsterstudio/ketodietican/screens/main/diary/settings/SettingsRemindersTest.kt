/*
 * Drives the reminder settings screens under Robolectric through Compose and Android view dialogs,
 * then checks both the reminder rows the app stores and the alarms it leaves with AlarmManager.
 * The top-level helpers read those alarms from Robolectric's AlarmManager shadow, pull extras from
 * the intent saved in each alarm's PendingIntent, and turn an alarm's trigger time into calendar
 * fields. turnWheel and pickTime act on whichever dialog was shown last, so each must follow the
 * click that opens a number-picker or time-picker dialog. Every test class extends SettingsHost,
 * opens a route, and waits on stored or live state before it asserts.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.NumberPicker
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import org.robolectric.shadows.ShadowDialog
import unnamed.Screen

/** The reminder jobs past the meal and the plain custom reminder: water, weight, custom repeats, delete. */
private fun alarms() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()
    .getSystemService(AlarmManager::class.java)).scheduledAlarms
/**
 * The extras are read back as Any?, so each assertion must compare against the type the app
 * stored: intervalType is compared with strings such as "1", and notificationId with numbers. The
 * !! throws if the saved intent carried no extras.
 */
private fun ScheduledAlarm.extra(name: String) = shadowOf(operation).savedIntent.extras!!.get(name)
/**
 * Converts the trigger time in milliseconds to a Calendar in the default time zone before reading
 * the field. For example, Calendar.DAY_OF_WEEK gives SUNDAY as 1 and MONDAY as 2.
 */
private fun ScheduledAlarm.at(field: Int) = Calendar.getInstance().apply { timeInMillis = triggerAtTime }.get(field)
/**
 * Searches depth-first: the view itself if it is a NumberPicker, otherwise the first match among
 * its children in child order. It returns null for a leaf view that is not a picker.
 */
private fun View.picker(): NumberPicker? = this as? NumberPicker
    ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).picker() } }

/** Turns the wheel of the open picker dialog on by [rows], as a swipe does: the picker tells its listener each row. */
private fun SettingsHost.turnWheel(rows: Int) {
    // The !! calls throw if no dialog has a window or the dialog holds no NumberPicker.
    val wheel = ShadowDialog.getLatestDialog().window!!.decorView.picker()!!
    repeat(rows) {
        // With View.NO_ID, the action goes to the picker itself and moves it forward one row
        // through its own animated scroll.
        wheel.accessibilityNodeProvider.performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null)
        // Advancing the paused main looper's clock lets that scroll animation run past its end, so
        // the computeScroll that follows applies the whole row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        wheel.computeScroll()
    }
    // Lets Compose recompose with the picker's new value before the caller clicks anything else.
    compose.waitForIdle()
}

/**
 * The hour is on the 24-hour clock: pickTime(6, 15) sets 06:15. Pressing the positive button hands
 * those values to the dialog's time-set listener.
 */
private fun SettingsHost.pickTime(hour: Int, minute: Int) {
    val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
    picker.updateTime(hour, minute)
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    compose.waitForIdle()
}

class SettingsWaterReminderTest : SettingsHost() {
    @Test fun waterReminderSetsTheAlarmsOfItsTimesWithACustomOneAndCancelsThemAll() {
        // The lambda passed to open is the readiness condition: it requires 15 default water times
        // and the water reminder flag switched on.
        open(Screen.ReminderSetting.route) { reminders.defaultWaterNotification.value.size == 15 && data.waterReminder.value }
        // The water switch is picked by position, as the fourth toggleable node on the screen, so
        // adding or reordering switches above it changes which switch this presses.
        val waterSwitch = { compose.onAllNodes(isToggleable())[3].performClick(); tick() }
        // The switch starts on, so it is turned off and then on again, with the stored flag
        // confirmed after each tap. The alarm count is read only after the second tap.
        waterSwitch()
        until { !stored { getWaterReminder() } }
        waterSwitch()
        until { stored { getWaterReminder() } }
        assertEquals(10, alarms().size) // the default times from 08:00 to 22:59 are on
        click(s(R.string.water))
        click(s(R.string.add_custom_reminder))
        pickTime(6, 15)
        until { reminders.customWaterNotification.value.size == 1 }
        val custom = reminders.customWaterNotification.value.single()
        // single throws unless exactly one alarm's notificationId equals the new custom reminder's
        // ID, so the custom time gets one alarm of its own with interval type "1".
        assertEquals("1", alarms().single { it.extra("notificationId") == custom.ID }.extra("intervalType"))
        back()
        waterSwitch()
        // Switching water off must cancel the default-time alarms and the custom 06:15 alarm
        // together, leaving no alarm at all.
        assertTrue(alarms().isEmpty())
    }
}

class SettingsWeightReminderTest : SettingsHost() {
    @Test fun weightReminderSwitchesOnThenRepeatsWeeklyFromItsSheetAndKeepsItWhenSwitchedOffAndOn() {
        open(Screen.ReminderSetting.route)
        // The weight switch is the fifth toggleable node, one after the water switch.
        val weightSwitch = { compose.onAllNodes(isToggleable())[4].performClick(); tick() }
        weightSwitch()
        assertEquals(18, alarms().single().extra("notificationId"))
        // the channel it is posted on, made as the app starts (Android 8 on drops a notification without one)
        assertTrue(app.getSystemService(NotificationManager::class.java).getNotificationChannel(alarms().single().extra("channelId") as String) != null)
        // The weight reminder is the stored row of type "6", and it is waited for before its sheet
        // is opened.
        until { reminders.allNotification.value.any { it.TYPE == "6" } }
        click(s(R.string.weight))
        click(s(R.string.every_day))
        // Turns the repeat picker one row from its "every day" position. The test then expects
        // interval type "2", a repeat type of 2 and a Monday trigger day.
        turnWheel(1)
        click(s(R.string.str_add_new))
        text(s(R.string.monday)).assertExists()
        click(s(R.string.save))
        until { alarms().singleOrNull()?.extra("intervalType") == "2" }
        val alarm = alarms().single()
        // The stored row and the alarm must agree: the row's ID is the notificationId the alarm
        // was scheduled with.
        until { reminders.allNotification.value.singleOrNull { it.TYPE == "6" }?.let { it.REPEAT_TYPE == 2 && it.ID == alarm.extra("notificationId") } == true }
        assertEquals(Calendar.MONDAY, alarm.at(Calendar.DAY_OF_WEEK))
        weightSwitch()
        assertTrue(alarms().isEmpty())
        back() // the switch shows that it is off when the screen is opened again
        home()
        compose.runOnUiThread { nav.navigate(Screen.ReminderSetting.route) }
        tick()
        weightSwitch() // on again, it keeps the weekly repeat
        assertEquals("2", alarms().single().extra("intervalType"))
    }
}

class SettingsCustomRepeatTest : SettingsHost() {
    /**
     * Adds one custom reminder. repeat is the number of rows the repeat wheel turns from "never":
     * 1 gives interval "1", 2 gives "2" and 3 gives "3", as the test below asserts. pickDay runs
     * after the repeat is added and before saving.
     */
    private fun add(note: String, repeat: Int, pickDay: () -> Unit = {}) {
        // The first call starts on the add screen already, so it only navigates there when a
        // previous call has returned home.
        compose.runOnUiThread { if (nav.currentDestination!!.route == "home") nav.navigate(Screen.AddCustomReminderSetting.route) }
        tick()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(note)
        click(s(R.string.never))
        turnWheel(repeat)
        click(s(R.string.str_add_new))
        pickDay()
        click(s(R.string.save))
        home()
    }

    @Test fun eachRepeatChoiceIsStoredAndScheduledWithItsIntervalAndDay() {
        open(Screen.AddCustomReminderSetting.route)
        add("Daily", 1)
        // The day wheel starts at Monday and turns two rows, so the weekly alarm is expected on a
        // Wednesday.
        add("Weekly", 2) { click(s(R.string.monday)); turnWheel(2); click(s(R.string.str_add_new)) }
        // The day-of-month wheel starts at "1" and turns two rows, so the monthly alarm is
        // expected on day 3.
        add("Monthly", 3) { click("1"); turnWheel(2); click("Add") }
        until { reminders.allNotification.value.count { it.TYPE == "0" } == 3 }
        val notes = listOf("Daily", "Weekly", "Monthly")
        // Only rows titled with the three notes are compared, so other stored reminders do not
        // affect the map.
        assertEquals(notes.zip(listOf(1, 2, 3)).toMap(), reminders.allNotification.value.associate { it.TITLE to it.REPEAT_TYPE }.filterKeys { it in notes })
        // Alarms are keyed by their title extra. If two alarms shared a title, the later one would
        // hide the earlier.
        val alarm = alarms().associateBy { it.extra("notificationTitle") }
        assertEquals(listOf("1", "2", "3"), notes.map { alarm[it]!!.extra("intervalType") })
        assertEquals(Calendar.WEDNESDAY, alarm["Weekly"]!!.at(Calendar.DAY_OF_WEEK))
        assertEquals(3, alarm["Monthly"]!!.at(Calendar.DAY_OF_MONTH))
    }
}

class SettingsDeleteReminderTest : SettingsHost() {
    @Test fun deletingACustomReminderCancelsItsAlarm() {
        open(Screen.AddCustomReminderSetting.route)
        // Only a title is typed before saving, so the reminder keeps the screen's default repeat.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Stretch")
        click(s(R.string.save))
        home()
        assertEquals("Stretch", alarms().single().extra("notificationTitle"))
        compose.runOnUiThread { nav.navigate(Screen.ReminderSetting.route) }
        tick()
        until { reminders.allNotification.value.any { it.TITLE == "Stretch" } }
        // The control is found by content description and scrolled into view first, because the
        // list may place it off screen.
        compose.onNodeWithContentDescription("Disable Icon").performScrollTo().performClick()
        tick()
        // The test waits until no rows of type "0" remain before checking that the alarm is gone
        // as well.
        until { reminders.allNotification.value.none { it.TYPE == "0" } }
        assertTrue(alarms().isEmpty())
    }
}

class SettingsReminderIdTest : SettingsHost() {
    @Test fun aReminderAddedAfterARestartKeepsTheOneAddedBefore() {
        runBlocking { store.saveRequestCode(101) } // an earlier run gave its custom reminder the ID 101
        // The screen is opened only once the live request code reads back as the 101 that was
        // saved above.
        open(Screen.ReminderSetting.route) { data.setRequestCode.value == 101 }
        // Inserts the earlier reminder straight into the database with the same ID 101 that the
        // saved request code holds.
        reminders.insertReminder(Reminder(ID = 101, TITLE = "Earlier", DATE_AND_TIME = 202601010800, REPEAT_TYPE = 0, FOREVER = "true", TYPE = "0", INTERVAL = 0))
        until { reminders.allNotification.value.any { it.TITLE == "Earlier" } }
        text(s(R.string.add_custom_reminder)).performScrollTo().performClick()
        tick()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Later")
        click(s(R.string.save))
        until { reminders.allNotification.value.any { it.TITLE == "Later" } }
        // Both titles must remain among the type "0" rows. If saving "Later" had replaced or
        // removed the row with ID 101, "Earlier" would be missing.
        assertEquals(setOf("Earlier", "Later"), reminders.allNotification.value.filter { it.TYPE == "0" }.map { it.TITLE }.toSet())
    }
}
