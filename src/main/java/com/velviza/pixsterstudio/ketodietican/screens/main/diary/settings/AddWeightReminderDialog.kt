/*
 * Builds the screen for setting a reminder and hands the choices back through onSave. The screen
 * collects a repeat schedule, an optional day of week or day of month, and a time. All state lives
 * in remembered values inside the composable. The repeat field's text decides which day field is
 * shown, which day string is sent and whether Save is enabled. The time starts at the current
 * moment and is then replaced once by the reminder's stored date-time. Each picker popup writes
 * its choice into state and hides itself, and the if/else chain lets only one popup open at a
 * time.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.app.TimePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextField
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColorAlpha
import com.velviza.pixsterstudio.ketodietican.ui.theme.MainBackGroundColor
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@Composable
fun AddWeightReminderDialog(
    onSave: (repeats: String, time: LocalDateTime, day: String) -> Unit,
    onClose: () -> Unit,
    reminderData: Reminder
) {
    // REPEAT_TYPE codes 1, 2 and 3 map to the every-day, every-week and every-month labels, and
    // any other value, including 0, falls to the never label; this label only seeds the field's
    // first text.
    val repeatType = when(reminderData.REPEAT_TYPE){
        1 -> stringResource(id = R.string.every_day)
        2 -> stringResource(id = R.string.every_week)
        3 -> stringResource(id = R.string.every_month)
        else -> stringResource(id = R.string.never)
    }
    val context = LocalContext.current
    // Starts at the current moment; the LaunchedEffect below replaces it with the stored reminder
    // time after the first composition.
    val pickedTime = remember { mutableStateOf(LocalDateTime.now()) }
    val formattedTime = remember {
        mutableStateOf(
            pickedTime.value.format(DateTimeFormatter.ofPattern("hh:mm a"))
        )
    }
    // From here on the schedule is tracked only as this localized label text, and every branch
    // below compares against it rather than against a numeric code.
    val repeatTypeInputValue = remember {
        mutableStateOf(
            TextFieldValue(
                text = repeatType
            )
        )
    }

    val time = remember { mutableStateOf(formattedTime.value) }

    // Keeps the year, month and day already in pickedTime and swaps only hour and minute, so
    // seconds and nanoseconds become zero; choosing 18:05 gives formattedTime "06:05 PM" through
    // the 12-hour hh:mm a pattern.
    val timeSetListener = remember(pickedTime, formattedTime) {
        TimePickerDialog.OnTimeSetListener { _, hour: Int, minute: Int ->
            pickedTime.value = LocalDateTime.of(
                pickedTime.value.year,
                pickedTime.value.month,
                pickedTime.value.dayOfMonth,
                hour,
                minute
            )
            formattedTime.value = pickedTime.value.format(DateTimeFormatter.ofPattern("hh:mm a"))
        }
    }

    // Rebuilt on every recomposition from pickedTime's current hour and minute, so once the stored
    // time is loaded the picker opens at that time; the last argument selects the 24-hour picker
    // view even though the field shows 12-hour text.
    val mTimePickerDialog = TimePickerDialog(
        context,
        timeSetListener,
        pickedTime.value.hour,
        pickedTime.value.minute,
        true
    )

    val showDayOfWeekPopup = remember {
        mutableStateOf(false)
    }
    val showDayOfMonthPopup = remember {
        mutableStateOf(false)
    }
    val showReminderRepeatsPopup = remember {
        mutableStateOf(false)
    }

    // The weekday and month-day choices start at Monday and "1" rather than at values from
    // reminderData, so weekly and monthly schedules have a non-empty day from the start.
    val selectedDayOfWeek = remember {
        mutableStateOf(context.getString(R.string.monday))
    }
    val selectedDayOfMonth = remember {
        mutableStateOf("1")
    }

    // Each selection listener is remembered so the same instance is passed across recompositions;
    // it stores the picked value and then closes its own popup.
    val dayOfWeekChangeListener = remember {
        { day: String ->
            selectedDayOfWeek.value = day
            showDayOfWeekPopup.value = false
            Unit
        }
    }

    val dayOfMonthChangeListener = remember {
        { day: String ->
            selectedDayOfMonth.value = day
            showDayOfMonthPopup.value = false
            Unit
        }
    }

    val reminderRepeatsChangeListener = remember {
        { repeats: String ->
            repeatTypeInputValue.value = TextFieldValue(repeats)
            showReminderRepeatsPopup.value = false
            Unit
        }
    }

    val dismissDayOfWeekListener: () -> Unit = remember { { showDayOfWeekPopup.value = false } }
    val dismissDayOfMonthListener: () -> Unit = remember { { showDayOfMonthPopup.value = false } }
    val dismissReminderRepeatsListener: () -> Unit = remember { { showReminderRepeatsPopup.value = false } }

    // The week popup is checked first, so if several flags were true only the first matching popup
    // in this chain is shown.
    if (showDayOfWeekPopup.value) {
        Dialog(onDismissRequest = dismissDayOfWeekListener) {
            DaysOfWeekDialog(
                onDismiss = dayOfWeekChangeListener,
                selectedDay = selectedDayOfWeek.value
            )
        }
    } else if (showDayOfMonthPopup.value) {
        Dialog(onDismissRequest = dismissDayOfMonthListener) {
            DayOfMonthDialog(
                onSelected = dayOfMonthChangeListener,
                selectedDate = selectedDayOfMonth.value
            )
        }
    } else if (showReminderRepeatsPopup.value) {
        Dialog(onDismissRequest = dismissReminderRepeatsListener) {
            ReminderRepeatsDialog(
                onAddClick = reminderRepeatsChangeListener,
                selectedRepete = repeatTypeInputValue.value.text
            )
        }
    }

    // Runs once when the dialog first composes. DATE_AND_TIME's string form must be exactly twelve
    // digits in yyyyMMddHHmm order, or parse throws DateTimeParseException; a value ending in 0730
    // shows "07:30 AM".
    LaunchedEffect(key1 = Unit){
        val parser = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
        val dateTime = LocalDateTime.parse(reminderData.DATE_AND_TIME.toString(), parser)
        pickedTime.value = dateTime
        formattedTime.value = pickedTime.value.format(DateTimeFormatter.ofPattern("hh:mm a"))
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(.8f)
            .background(MainBackGroundColor)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.add_reminder),
            modifier = Modifier.padding(vertical = 26.dp),
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
        )

        TitleWithTextField(
            title = stringResource(id = R.string.repeats),
            value = repeatTypeInputValue.value,
            placeHolder = stringResource(id = R.string.select_schedule),
            isEditable = false,
            onClick = remember { { showReminderRepeatsPopup.value = true } }
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The day-of-month row appears only while the field text equals the localized every-month
        // label, so choosing another schedule hides it without clearing selectedDayOfMonth.
        if (repeatTypeInputValue.value.text == context.getString(R.string.every_month)) {
            TitleWithTextField(
                title = stringResource(id = R.string.day_of_month),
                value = TextFieldValue(selectedDayOfMonth.value),
                placeHolder = "Select Day",
                isEditable = false,
                onClick = remember { { showDayOfMonthPopup.value = true } }
            )

            Spacer(modifier = Modifier.height(10.dp))
        }

        if (repeatTypeInputValue.value.text == context.getString(R.string.every_week)) {
            TitleWithTextField(
                title = stringResource(id = R.string.day_of_week),
                value = TextFieldValue(selectedDayOfWeek.value),
                placeHolder = "Select Day",
                isEditable = false,
                onClick = remember { { showDayOfWeekPopup.value = true } }
            )

            Spacer(modifier = Modifier.height(10.dp))
        }

        // Tapping the time field opens the platform time picker, and the chosen time flows back
        // through timeSetListener into formattedTime.
        TitleWithTextField(
            title = stringResource(id = R.string.remind_me_at),
            value = TextFieldValue(formattedTime.value),
            placeHolder = "Select Time",
            isEditable = false,
            onClick = {
                mTimePickerDialog.show()
            }
        )

        // The weighted spacer takes the leftover height of the 80% tall column, pushing Save and
        // Close to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // Recomputed on every recomposition: the weekday name for weekly schedules, the day number
        // for monthly ones, and empty for every other schedule.
        var dayOrDate = ""

        when (repeatTypeInputValue.value.text) {
            context.getString(R.string.every_week) -> {
                dayOrDate = selectedDayOfWeek.value
            }
            context.getString(R.string.every_month) -> {
                dayOrDate = selectedDayOfMonth.value
            }
        }

        // Weekly and monthly schedules get full colour and an active button only when dayOrDate is
        // non-empty; every other schedule is always active.
        BasicButton(
            text = stringResource(id = R.string.save),
            backgroundColor = when (repeatTypeInputValue.value.text) {
                context.getString(R.string.every_week),
                context.getString(R.string.every_month) -> {
                    if (dayOrDate.isNotEmpty()) {
                        BasicColor
                    } else {
                        BasicColorAlpha
                    }
                }
                else -> {
                    BasicColor
                }
            },
            enabled = when (repeatTypeInputValue.value.text) {
                context.getString(R.string.every_week),
                context.getString(R.string.every_month) -> {
                    dayOrDate.isNotEmpty()
                }
                else -> {
                    true
                }
            },
            onClick = remember(onSave, repeatTypeInputValue, pickedTime, dayOrDate) {
                {
                    // The lambda is rebuilt when dayOrDate changes, while the repeat text and time
                    // are read from state at click time; onSave receives the display label, the
                    // full picked LocalDateTime and the day string.
                    onSave(
                        repeatTypeInputValue.value.text,
                        pickedTime.value,
                        dayOrDate
                    )
                }
            }
        )

        // Close only calls onClose and passes nothing back, so edits made in the dialog are not
        // reported.
        Text(
            text = stringResource(id = R.string.close),
            modifier = Modifier
                .padding(top = 24.dp, bottom = 20.dp)
                .noRippleClickable(
                    onClick = remember(onClose) { { onClose() } }
                ),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
        )
    }
}
