/*
 * Builds a Compose screen where the user enters a reminder title, picks a repeat type, an optional
 * day of week or day of month, and a time of day. Each choice lives in remembered state local to
 * the composable. The dialogs and the Android time picker only write back into that state. The
 * Save button is the one place that state is read as a whole: it turns the choices into the next
 * future Calendar moment, takes a fresh request code, stores a Reminder through the view model and
 * schedules an alarm with the same number. A smaller row composable shows a fixed label beside a
 * value and reports clicks.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.app.TimePickerDialog
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextField
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar

@Composable
fun AddCustomReminderSettingScreen(
    navController: NavHostController,
    reminderViewModel: ReminderViewModel,
    dataStoreViewModel: DataStoreViewModel,
) {
    val context = LocalContext.current
    // A new helper instance is created on every recomposition; it is only used inside the Save
    // click handler.
    val reminderServiceHelper = ReminderServiceHelper()

    val requestCodeState = dataStoreViewModel.setRequestCode.collectAsState(initial = null)
    // Only the hour and minute of this value matter at save time; the date part stays at the day
    // the screen first composed.
    var reminderTime by remember {
        mutableStateOf(LocalDateTime.now())
    }

    // Held without a delegate, so reads and writes go through .value, both in the TextField and in
    // the Save handler.
    var inputValue = remember {
        mutableStateOf(TextFieldValue())
    }
    // The repeat type is kept as the localized display text, not as a code, so every later check
    // compares it with string resources; the screen starts at the "never" choice.
    var repeatTypeInputValue by remember {
        mutableStateOf(TextFieldValue(context.getString(R.string.never)))
    }
    // derivedStateOf re-formats whenever reminderTime changes; the 12-hour pattern turns 14:05
    // into "02:05 PM" (the AM/PM text follows the default locale).
    val reminderTimeFormatter = remember {
        derivedStateOf {
            DateTimeFormatter.ofPattern("hh:mm a").format(reminderTime)
        }
    }

    val reminderTimeString = remember {
        mutableStateOf(reminderTimeFormatter.value)
    }

    var dayOfWeekDialog by remember {
        mutableStateOf(false)
    }
    var dayOfMonthDialog by remember {
        mutableStateOf(false)
    }
    var repeatsDialog by remember {
        mutableStateOf(false)
    }
    // Defaults to the localized Monday text, which the Save handler later matches against the
    // weekday resources.
    var selectedDayOfWeek by remember {
        mutableStateOf(context.getString(R.string.monday))
    }
    // Kept as text for the dialog and the field, and converted with toInt only at save time.
    var selectedDayOfMonth by remember {
        mutableStateOf("1")
    }
    // The else-if chain lets at most one dialog show at a time; in each one a null choice just
    // closes it and leaves the current value unchanged.
    if (dayOfWeekDialog) {
        Dialog(onDismissRequest = {
            dayOfWeekDialog = false
        }) {
            DaysOfWeekDialog(
                onDismiss = { choice ->
                    if (choice == null) {
                        dayOfWeekDialog = false
                    } else {
                        selectedDayOfWeek = choice
                        dayOfWeekDialog = false
                    }
                },
                selectedDay = selectedDayOfWeek
            )
        }
    } else if (dayOfMonthDialog) {
        Dialog(onDismissRequest = {
            dayOfMonthDialog = false
        }) {
            DayOfMonthDialog(
                onSelected = { choice ->
                    if (choice == null) {
                        dayOfMonthDialog = false
                    } else {
                        selectedDayOfMonth = choice
                        dayOfMonthDialog = false
                    }
                },
                selectedDate = selectedDayOfMonth
            )
        }
    } else if (repeatsDialog) {
        Dialog(onDismissRequest = {
            repeatsDialog = false
        }) {
            ReminderRepeatsDialog(
                onAddClick = { choice ->
                    if (choice == null) {
                        repeatsDialog = false
                    } else {
                        repeatTypeInputValue = TextFieldValue(choice)
                        repeatsDialog = false
                    }
                },
                selectedRepete = repeatTypeInputValue.text
            )
        }
    }
    // Rebuilt on every recomposition with the current hour and minute, so it opens at the last
    // picked time; the final true requests the 24-hour view. The callback keeps the date and
    // replaces only the hour and minute, which also sets seconds to zero.
    val timePickerDialog = TimePickerDialog(
        context,
        { _, hour: Int, minute: Int ->
            reminderTime = LocalDateTime.of(
                reminderTime.year,
                reminderTime.month,
                reminderTime.dayOfMonth,
                hour,
                minute
            )
        },
        reminderTime.hour,
        reminderTime.minute,
        true
    )
    Column(
        Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenHeader(title = stringResource(R.string.add_reminder),
            onBackClick = {
                navController.popBackStack()
            }
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp, vertical = 5.dp)
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.title),
                    Modifier.padding(start = 13.dp, top = 17.dp),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
                TextField(
                    value = inputValue.value,
                    onValueChange = {
                        inputValue.value = it
                    },
                    Modifier
                        .fillMaxWidth()
                        .height(180.dp),
                    textStyle = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        textAlign = TextAlign.Justify
                    ),
                    placeholder = {
                        Text(text = "Enter Note")
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    ),
                )
            }
            TitleWithTextField(
                title = stringResource(R.string.repeats),
                value = repeatTypeInputValue,
                placeHolder = stringResource(R.string.select_schedule),
                isEditable = false,
                onClick = {
                    repeatsDialog = true
                }
            )
            // The extra day selector shows only when the chosen repeat text equals the monthly or
            // weekly resource string; for "never" and "every day" neither appears.
            val repeatType = repeatTypeInputValue.text
            if (repeatType == context.getString(R.string.every_month)) {
                TitleWithTextField(
                    title = stringResource(R.string.day_of_month),
                    value = TextFieldValue(selectedDayOfMonth),
                    placeHolder = "Select Day",
                    isEditable = false,
                    onClick = {
                        dayOfMonthDialog = true
                    }
                )
            }
            /**
             * Day selector in case of weekly reminder type
             */
            if (repeatType == context.getString(R.string.every_week)) {
                TitleWithTextField(
                    title = stringResource(R.string.day_of_week),
                    value = TextFieldValue(selectedDayOfWeek),
                    placeHolder = "Select Day",
                    isEditable = false,
                    onClick = {
                        dayOfWeekDialog = true
                    }
                )
            }
            // Shows the derived formatted string, so picking a new time in the dialog updates this
            // field on the next recomposition.
            TitleWithTextField(
                title = stringResource(R.string.remind_me_at),
                value = TextFieldValue(reminderTimeFormatter.value),
                placeHolder = "",
                isEditable = false,
                onClick = {
                    timePickerDialog.show()
                }
            )
        }
        // The weighted spacer takes up the remaining height, pushing the Save button and the Close
        // text to the bottom of the screen.
        Spacer(Modifier.weight(1f))
        BasicButton(
            text = stringResource(R.string.save),
            onClick = {
                if (inputValue.value.text != "") {
                    val reminderRepeatType = repeatTypeInputValue.text
                    var repeatTypeTime: Int
                    // Maps the repeat text to a code: 0 never, 1 daily, 2 weekly, 3 monthly. Any
                    // text that matches no resource also becomes 0. The same number is stored as
                    // both REPEAT_TYPE and INTERVAL and is passed to the alarm as a string.
                    when (reminderRepeatType) {
                        context.getString(R.string.never) -> {
                            repeatTypeTime = 0
                        }

                        context.getString(R.string.every_day) -> {
                            repeatTypeTime = 1
                        }

                        context.getString(R.string.every_week) -> {
                            repeatTypeTime = 2
                        }

                        context.getString(R.string.every_month) -> {
                            repeatTypeTime = 3
                        }

                        else -> {
                            repeatTypeTime = 0
                        }
                    }
                    // The calendar starts at the current moment and takes only the picked hour and
                    // minute; seconds and milliseconds stay as they are now. If that time has
                    // already passed today, it moves to tomorrow. For example, at 18:30 a pick of
                    // 08:00 becomes 08:00 tomorrow.
                    val cal = Calendar.getInstance()
                    cal[Calendar.HOUR_OF_DAY] = reminderTime.hour

                    cal[Calendar.MINUTE] = reminderTime.minute
                    if (cal.time.before(Calendar.getInstance().time)) {
                        cal.add(Calendar.DATE, 1)
                    }
                    val repeatType=repeatTypeInputValue
                    // For weekly reminders, setting DAY_OF_WEEK moves the date within the
                    // calendar's current week. If the result is then in the past, it is pushed one
                    // week ahead. For example, on Wednesday at 10:00, choosing Monday 09:00 lands
                    // on this week's Monday, which has passed, so it becomes next Monday. A
                    // weekday text that matches no resource leaves the date unchanged.
                    if (repeatType.text == context.getString(R.string.every_week)) {
                        when (selectedDayOfWeek) {
                            context.getString(R.string.monday) -> {
                                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                            }

                            context.getString(R.string.tuesday) -> {
                                cal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY)
                            }

                            context.getString(R.string.wednesday) -> {
                                cal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY)
                            }

                            context.getString(R.string.thursday) -> {
                                cal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY)
                            }

                            context.getString(R.string.friday) -> {
                                cal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY)
                            }

                            context.getString(R.string.saturday) -> {
                                cal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                            }

                            context.getString(R.string.sunday) -> {
                                cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                            }
                        }
                        if (cal.time.before(Calendar.getInstance().time)) {
                            cal.add(Calendar.WEEK_OF_YEAR, 1)
                        }
                    } else if (repeatType.text == context.getString(R.string.every_month)) {
                        // For monthly reminders the selected day replaces the day of month, and a
                        // past result is moved one month on. toInt throws NumberFormatException
                        // for non-numeric text. With the default lenient Calendar, a day beyond
                        // the month's length rolls over into the following month.
                        cal.set(Calendar.DAY_OF_MONTH, selectedDayOfMonth.toInt())
                        if (cal.time.before(Calendar.getInstance().time)) {
                            cal.add(Calendar.MONTH, 1)
                        }
                    }
                    // The request code is incremented first, so this reminder gets a new number.
                    // It is then persisted through the data store view model and used both as the
                    // Reminder ID and as the alarm's request code, which ties the stored row to
                    // its scheduled alarm.
                    reminderViewModel.requestCode.intValue++
                    dataStoreViewModel.saveRequestCode(reminderViewModel.requestCode.intValue)
                    // The date is stored as a Long, parsed from the string that DateUtil builds
                    // from the same calendar used for the alarm.
                    reminderViewModel.insertReminder(
                        reminder = Reminder(
                            ID = reminderViewModel.requestCode.intValue,
                            TITLE = inputValue.value.text,
                            DATE_AND_TIME = DateUtil.toStringDateAndTime(cal).toLong(),
                            REPEAT_TYPE = repeatTypeTime,
                            FOREVER = "true",
                            TYPE = "0", INTERVAL = repeatTypeTime
                        )
                    )

                    // The calendar's instant is converted to a LocalDateTime in the system default
                    // zone, so the alarm gets the same wall-clock moment that was computed above.
                    reminderServiceHelper.setAlarm(
                        context,
                        "reminder_notification_channel_id",
                        inputValue.value.text,
                        true,
                        reminderViewModel.requestCode.intValue,
                        cal.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime(),
                        repeatTypeTime.toString()
                    )
                    // Leaves the screen only after the insert and alarm calls have been issued, so
                    // a successful save returns to the previous screen.
                    navController.popBackStack()
                } else {
                    Toast.makeText(context, "Please Enter Note", Toast.LENGTH_SHORT).show()
                }

            },
        )
        // Close leaves without saving; none of the entered state is stored or scheduled.
        Text(
            text = stringResource(R.string.close),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp)
                .noRippleClickable {
                    navController.popBackStack()
                }
        )
    }
}

/**
 * Draws a white rounded row with the fixed "remind me at" label on the left and the given value on
 * the right in the theme colour. A click anywhere on the row calls onClick without a ripple;
 * onClick defaults to doing nothing.
 */
@Composable
fun ReminderTitleWithValue(value: String, onClick: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .noRippleClickable {
                onClick()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.remind_me_at),
            Modifier.padding(start = 15.dp),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        Text(
            text = value,
            color = basicColor,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            textAlign = TextAlign.End
        )
    }
}
