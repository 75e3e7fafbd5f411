/*
 * Builds the water-reminder settings screen in Compose and keeps stored reminders, scheduled
 * alarms and one DataStore flag in step. Picking a time in the dialog increments a shared request
 * code, saves it, stores a new Reminder under that code and sets an alarm whose notification ID is
 * the same code. Each row's switch first writes its new "true"/"false" value through
 * ReminderViewModel, then sets or cancels the alarm under the reminder's ID. The custom and
 * default lists come from ReminderViewModel flows, and the bottom switch reads and writes
 * DataStoreViewModel's waterIntakeComplete setting.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.util.Log
import android.widget.TimePicker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

/**
 * Custom reminders and the add button come first, then the default reminders, then the completion
 * switch. Every toggle writes to storage and the alarm service at once, with no save step.
 */
@Composable
fun WaterReminderSettingScreen(navController: NavHostController,reminderViewModel:ReminderViewModel,dataStoreViewModel: DataStoreViewModel) {

    val context = LocalContext.current
    val completeReminderSetting by dataStoreViewModel.waterIntakeComplete.collectAsStateWithLifecycle()
    // Seeded from the flow's value at first composition. remember has no key, so later emissions
    // do not reseed it; the switch callback at the bottom keeps this value and the stored setting
    // together.
    var isCompleteReminderOn by remember {
        mutableStateOf(completeReminderSetting)
    }

    // Not remembered, so a new helper is built on each recomposition; setAlarm and cancelAlarm are
    // called on it with no state from earlier calls.
    val reminderServiceHelper = ReminderServiceHelper()


    // Holds the current time when composed, which gives the dialog its starting hour and minute;
    // the dialog callback then overwrites this same Calendar with the picked time.
    val savedInstance = Calendar.getInstance()
    val timePickerDialog = TimePickerDialog(
        context,
        { _: TimePicker, hour: Int, minute: Int ->
            savedInstance.set(Calendar.HOUR_OF_DAY, hour)
            savedInstance.set(Calendar.MINUTE, minute)
            savedInstance.set(Calendar.SECOND, 0)
            savedInstance.set(Calendar.MILLISECOND, 0)
            val requestCode: Int

            val checkInstance: Calendar = Calendar.getInstance()
            // Rolls a time already passed today to tomorrow. At 14:30, picking 09:00 gives
            // tomorrow 09:00; picking 15:00 stays today at 15:00.
            if (savedInstance.getTime().before(checkInstance.getTime())) {
                savedInstance.add(Calendar.DATE, 1)
            }

            Log.d("reminderTAG", "water custom: "+reminderViewModel.requestCode.intValue+" "+savedInstance.time)

            // The counter is incremented before it is saved and used, so the persisted value
            // equals the ID just given out, and the next pick gets a fresh one.
            reminderViewModel.requestCode.intValue++
            dataStoreViewModel.saveRequestCode(reminderViewModel.requestCode.intValue)
            requestCode = reminderViewModel.requestCode.intValue
            // One number serves as both the database ID and the notification ID, which lets a
            // later toggle cancel exactly this alarm.
            val waterReminderId = requestCode

            // DATE_AND_TIME must be a numeric string, or toLong throws; the toggle code below
            // reads it back with pattern yyyyMMddHHmm, so both steps need that 12-digit form.
            reminderViewModel.insertReminder(
                Reminder(
                    waterReminderId,
                    "Its time to drink water !",
                    null,
                    DateUtil.toStringDateAndTime(savedInstance).toLong(),
                    1,
                    "true",
                    null,
                    null,
                    null,
                    null,
                    "2",
                    1
                )
            )

            // The Calendar is turned into a LocalDateTime in the system zone, so the alarm fires
            // at the wall-clock time the user picked.
            reminderServiceHelper.setAlarm(
                context = context,
                channelId = "reminder_notification_channel_id",
                title = "Its time to drink water !",
                autoCancel = true,
                notificationId = waterReminderId,
                dateTime = savedInstance.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(),
                intervalType = "1"
            )
            // Seconds and milliseconds are zeroed before the reminder is stored and the alarm set.

        }, savedInstance.get(
            Calendar.HOUR_OF_DAY
        ), savedInstance.get(Calendar.MINUTE), DateFormat.is24HourFormat(context)
    )

    // Both lists are collected as Compose state, so an insert or update in the view model
    // recomposes the rows below.
    val waterReminder by reminderViewModel.defaultWaterNotification.collectAsState()

    val waterCustomReminder by reminderViewModel.customWaterNotification.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .padding(bottom = 10.dp)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ScreenHeader(stringResource(R.string.water_reminder), onBackClick = {
            navController.popBackStack()
        })
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(Color.White), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Custom reminders are drawn in list order, and each gets its own switch state.
            waterCustomReminder.forEach { reminder ->
                var customReminderSwitch by remember(reminder.ID, reminder.FOREVER) {
                    // Switch state is keyed by reminder ID and stored value, so it is reseeded when
                    // the list changes.
                    mutableStateOf(reminder.FOREVER.toBoolean())
                }
                // The stored flag is written before the alarm changes, so the saved state follows
                // the switch even if scheduling then fails. reminder.ID!! throws if a row has no
                // ID.
                WaterReminderItem(time = DateUtil.convertDate(reminder.DATE_AND_TIME.toString()), isSwitchOn = customReminderSwitch, onCheckChange = {

                    customReminderSwitch = it
                    reminderViewModel.updateReminder(customReminderSwitch.toString(), id = reminder.ID!!)

                    val waterReminderId = reminder.ID!!

                    if (it){

                        val timeString = reminder.DATE_AND_TIME.toString()
                        val formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
                        // Only hour and minute of the stored value are used; the date comes from
                        // today. A stored value ending in 0730 becomes 07:30 today, or tomorrow if
                        // that has passed.
                        val time = LocalDateTime.parse(timeString, formatter)

                        val savedCalendar: Calendar = Calendar.getInstance()
                        savedCalendar.set(Calendar.HOUR_OF_DAY, time.hour)
                        savedCalendar.set(Calendar.MINUTE, time.minute)
                        savedCalendar.set(Calendar.SECOND, 0)
                        savedCalendar.set(Calendar.MILLISECOND, 0)

                        val checkInstance: Calendar = Calendar.getInstance()
                        // Same roll-forward as the add path, so turning a reminder back on never
                        // schedules a time in the past.
                        if (savedCalendar.getTime().before(checkInstance.getTime())) {
                            savedCalendar.add(Calendar.DATE, 1)
                        }

                        // A null TITLE throws here, after the flag has already been saved as
                        // "true".
                        val waterReminderTitle = reminder.TITLE!!

                        reminderServiceHelper.setAlarm(
                            context = context,
                            channelId = "reminder_notification_channel_id",
                            title = waterReminderTitle,
                            autoCancel = true,
                            notificationId = waterReminderId,
                            dateTime = savedCalendar.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(),
                            intervalType = "1"
                        )
                    }else{
                        // Cancels by the same ID used when the alarm was set, so add, enable and
                        // disable all refer to one notification.
                        reminderServiceHelper.cancelAlarm(context = context, notificationId = waterReminderId)
                    }

                })

                // Puts dividers only between rows. last() runs only inside forEach, so it is never
                // called on an empty list.
                if (reminder != waterCustomReminder.last()) {
                    BasicDivider()
                }

            }

            // Opens the dialog built above; its callback does the insert and scheduling.
            BasicColorButton(stringResource(R.string.add_custom_reminder)) {
                timePickerDialog.show()
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(Color.White), verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            // Default reminders use the same toggle flow as custom ones but are listed under their
            // own heading.
            val string = stringResource(R.string.default_reminder)
            Text(
                text = string,
                modifier = Modifier.padding(top = 15.dp, start = 13.dp),
                color = fontBlack,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )

            waterReminder.forEach { reminder ->
                var defaultReminderSwitch by remember {
                    mutableStateOf(reminder.FOREVER.toBoolean())
                }
                // Same write-then-schedule order as the custom rows: persist the flag, then parse
                // hour and minute, move the time to tomorrow if it has passed, and set or cancel
                // the alarm.
                WaterReminderItem(time = DateUtil.convertDate(reminder.DATE_AND_TIME.toString()), isSwitchOn = defaultReminderSwitch, onCheckChange = {

                    defaultReminderSwitch = it
                    reminderViewModel.updateReminder(defaultReminderSwitch.toString(), id = reminder.ID!!)

                    val waterReminderId = reminder.ID!!

                    if (it){

                        val timeString = reminder.DATE_AND_TIME.toString()
                        val formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
                        val time = LocalDateTime.parse(timeString, formatter)

                        val savedCalendar: Calendar = Calendar.getInstance()
                        savedCalendar.set(Calendar.HOUR_OF_DAY, time.hour)
                        savedCalendar.set(Calendar.MINUTE, time.minute)
                        savedCalendar.set(Calendar.SECOND, 0)
                        savedCalendar.set(Calendar.MILLISECOND, 0)

                        val checkInstance: Calendar = Calendar.getInstance()
                        // A stored 06:00 toggled on at 08:00 is scheduled for 06:00 tomorrow.
                        if (savedCalendar.getTime().before(checkInstance.getTime())) {
                            savedCalendar.add(Calendar.DATE, 1)
                        }

                        val waterReminderTitle = reminder.TITLE!!

                        reminderServiceHelper.setAlarm(
                            context = context,
                            channelId = "reminder_notification_channel_id",
                            title = waterReminderTitle,
                            autoCancel = true,
                            notificationId = waterReminderId,
                            dateTime = savedCalendar.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(),
                            intervalType = "1"
                        )
                    }else{
                        reminderServiceHelper.cancelAlarm(context = context, notificationId = waterReminderId)
                    }


                })

                if (reminder != waterReminder.last()) {
                    BasicDivider()
                }
            }


        }
        Spacer(modifier = Modifier.weight(1f))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(Color.White), contentAlignment = Alignment.TopStart
        ) {
            // Reuses the reminder row for a plain setting. It saves the flag to DataStore and then
            // updates the local state that drives the switch.
            WaterReminderItem(
                time = stringResource(R.string.stop_when_100),
                isSwitchOn = isCompleteReminderOn,
                onCheckChange = {
                    dataStoreViewModel.saveWaterIntakeComplete(it)
                    isCompleteReminderOn = it
                }
            )
        }

    }
}

/**
 * Stateless row with text on the left and a switch on the right. The caller owns the checked state
 * and must update it in onCheckChange, or the switch will not move.
 */
@Composable
fun WaterReminderItem(time: String, isSwitchOn: Boolean, onCheckChange: (Boolean) -> Unit) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = time,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book))
        )
        // A controlled switch: tapping only reports the requested value, and the visible state
        // changes only after the caller passes a new isSwitchOn.
        Switch(
            checked = isSwitchOn,
            onCheckedChange = { onCheckChange(it) },
            colors = SwitchDefaults.colors(checkedThumbColor = basicColor)
        )
    }
}
