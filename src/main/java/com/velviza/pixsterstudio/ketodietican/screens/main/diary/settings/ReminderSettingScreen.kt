/*
 * Builds the reminders settings screen: three default meal reminders with switches and a shared
 * time picker, water and weight switches, and a list of custom reminders with delete and add
 * actions. Reminder rows come from ReminderViewModel flows, and the water flag comes from
 * DataStoreViewModel. Every time change runs the same sequence: delete the old row, bump the
 * shared request code and save it, use it as the new ID, insert the row, then parse its stored
 * yyyyMMddHHmm value into a LocalDateTime and schedule an alarm with ReminderServiceHelper.
 * Turning a switch off cancels the alarm by the row's ID. The remaining composables are row,
 * button and wheel-picker pieces; each picker maps a label to an index in a fixed array and hands
 * back the chosen label.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.app.TimePickerDialog
import android.content.Context
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.database.model.Reminder
import com.velviza.pixsterstudio.ketodietican.oldcode.util.KetoNumberPicker
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ReminderViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import kotlinx.coroutines.launch
import unnamed.Screen

@Composable
fun ReminderSettingScreen(
    navController: NavHostController,
    reminderViewModel: ReminderViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // A new helper is built on every recomposition; all alarm set and cancel calls on this screen
    // go through it.
    val reminderServiceHelper = ReminderServiceHelper()

    val requestCode by dataStoreViewModel.setRequestCode.collectAsState()
    // The shared counter goes on from the stored one, so a reminder added after a restart gets an ID of its own.
    LaunchedEffect(requestCode) { reminderViewModel.requestCode.intValue = maxOf(reminderViewModel.requestCode.intValue, requestCode) }
    val defaultReminder by reminderViewModel.allNotification.collectAsState()
    // Only reminders whose TYPE is "0" appear in the custom list at the bottom; the default meal,
    // water and weight rows come from their own flows.
    val customReminderList = defaultReminder.filter {
        it.TYPE == "0"
    }
    val defaultWaterNotification by reminderViewModel.defaultWaterNotification.collectAsState()
    val defaultBreakfastNotification by reminderViewModel.defaultBreakfastNotification.collectAsState()
    val defaultLaunchNotification by reminderViewModel.defaultLaunchNotification.collectAsState()
    val defaultDinnerNotification by reminderViewModel.defaultDinnerNotification.collectAsState()
    val defaultWeightNotificationState = reminderViewModel.defaultWeightNotification.collectAsState()
    val defaultWeightNotification by defaultWeightNotificationState
    val waterReminder by dataStoreViewModel.waterReminder.collectAsStateWithLifecycle()

    // Seeded from the stored flag on first composition only, because remember has no key; later
    // emissions of waterReminder don't reset it, and the switch callback keeps both in step.
    var waterReminderSwitch by remember { mutableStateOf(value = waterReminder) }
    val customWaterNotification by reminderViewModel.customWaterNotification.collectAsState()

    // Rejecting HalfExpanded and skipping it means the weight sheet is either hidden or fully
    // open, never half open.
    val modalState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )

    // Not remembered, so each recomposition makes a new Calendar at the current time, and the
    // dialog built below opens at that hour and minute.
    val calendar = Calendar.getInstance()
    // Which default meal reminder the time picker is currently editing
    var timePickerFrom by remember { mutableStateOf(value = "") }

    // One dialog serves all three meal rows; the listener reads timePickerFrom to decide which
    // default reminder receives the picked time.
    val timePickerDialog = TimePickerDialog(
        context,
        { _: TimePicker, hour: Int, min: Int ->
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, min)
            // A time earlier than now is moved to tomorrow, so the alarm never lands in the past.
            // Example: at 20:15, picking 08:00 gives tomorrow 08:00, while picking 21:00 stays
            // today.
            if (calendar.time.before(Calendar.getInstance().time)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            // A value that matches no branch, such as the initial empty string, changes nothing
            // apart from clearing the seconds below.
            when (timePickerFrom) {
                "Breakfast" -> {

                    // The old row is deleted by its current ID before that ID is overwritten
                    // below; after the overwrite the old row could no longer be found by ID.
                    reminderViewModel.deleteReminderWithId(id = defaultBreakfastNotification.ID!!)

                    // The request code is a counter shared by every reminder. It is raised, saved
                    // to the data store so it lasts beyond this screen, and then used as the new
                    // row ID and alarm ID. Example: a counter at 41 gives this reminder ID 42.
                    reminderViewModel.requestCode.intValue += 1
                    dataStoreViewModel.saveRequestCode(reminderViewModel.requestCode.intValue)
                    defaultBreakfastNotification.ID = reminderViewModel.requestCode.intValue
                    defaultBreakfastNotification.DATE_AND_TIME =
                        DateUtil.toStringDateAndTime(calendar).toLong()
                    reminderViewModel.insertReminder(defaultBreakfastNotification)


                    // The pattern must match what DateUtil.toStringDateAndTime writes into
                    // DATE_AND_TIME; otherwise LocalDateTime.parse throws and no alarm is set.
                    val dtf = DateTimeFormatter.ofPattern("yyyyMMddHHmm")

                    val dateAndTime =
                        LocalDateTime.parse(
                            defaultBreakfastNotification.DATE_AND_TIME.toString(),
                            dtf
                        )
                    // The alarm uses the freshly assigned ID, so a later cancelAlarm with the same
                    // ID removes this alarm.
                    reminderServiceHelper.setAlarm(
                        context = context,
                        channelId = "reminder_notification_channel_id",
                        title = defaultBreakfastNotification.TITLE!!,
                        autoCancel = false,
                        notificationId = defaultBreakfastNotification.ID!!,
                        dateTime = dateAndTime,
                        intervalType = "1"
                    )
                }

                "Launch" -> {

                    // Same sequence as breakfast: delete by the old ID, take a new request code,
                    // store the new time, insert the row, then schedule.
                    reminderViewModel.deleteReminderWithId(id = defaultLaunchNotification.ID!!)

                    reminderViewModel.requestCode.intValue += 1
                    dataStoreViewModel.saveRequestCode(reminderViewModel.requestCode.intValue)
                    defaultLaunchNotification.ID = reminderViewModel.requestCode.intValue
                    defaultLaunchNotification.DATE_AND_TIME =
                        DateUtil.toStringDateAndTime(calendar).toLong()
                    reminderViewModel.insertReminder(defaultLaunchNotification)

                    val dtf = DateTimeFormatter.ofPattern("yyyyMMddHHmm")

                    val dateAndTime =
                        LocalDateTime.parse(
                            defaultLaunchNotification.DATE_AND_TIME.toString(),
                            dtf
                        )

                    reminderServiceHelper.setAlarm(
                        context = context,
                        channelId = "reminder_notification_channel_id",
                        title = defaultLaunchNotification.TITLE!!,
                        autoCancel = false,
                        notificationId = defaultLaunchNotification.ID!!,
                        dateTime = dateAndTime,
                        intervalType = "1"
                    )
                }

                "Dinner" -> {

                    // Same delete, renumber and insert sequence as the other meals.
                    reminderViewModel.deleteReminderWithId(id = defaultDinnerNotification.ID!!)

                    reminderViewModel.requestCode.intValue += 1
                    dataStoreViewModel.saveRequestCode(reminderViewModel.requestCode.intValue)
                    defaultDinnerNotification.ID = reminderViewModel.requestCode.intValue
                    defaultDinnerNotification.DATE_AND_TIME =
                        DateUtil.toStringDateAndTime(calendar).toLong()
                    reminderViewModel.insertReminder(defaultDinnerNotification)

                    val dtf = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
                    val dateAndTime =
                        LocalDateTime.parse(
                            defaultDinnerNotification.DATE_AND_TIME.toString(),
                            dtf
                        )
                    // Unlike breakfast and lunch, the dinner alarm is scheduled with the daily
                    // flag set to true.
                    reminderServiceHelper.setAlarm(
                        context, "reminder_notification_channel_id",
                        defaultDinnerNotification.TITLE!!, true, defaultDinnerNotification.ID!!,
                        dateAndTime, "1"
                    )
                }
            }
            // Seconds are cleared only after the branch has run, so the before-now check above
            // still compares with the seconds from when the calendar was created; the stored value
            // holds minutes only.
            calendar.set(Calendar.SECOND, 0)
        },
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE),
        android.text.format.DateFormat.is24HourFormat(context)
    )
    // Cancelling the picker leaves the meal reminder off, as nothing was saved or scheduled.
    timePickerDialog.setOnCancelListener {
        when (timePickerFrom) {
            "Breakfast" -> defaultBreakfastNotification.FOREVER = "false"
            "Launch" -> defaultLaunchNotification.FOREVER = "false"
            "Dinner" -> defaultDinnerNotification.FOREVER = "false"
        }
    }

    // While the weight sheet is showing, back closes the sheet instead of leaving the screen; once
    // it is hidden, back falls through to normal navigation.
    BackHandler(enabled = modalState.isVisible) {
        coroutineScope.launch {
            modalState.hide()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            // A save replaces the weight reminder with the picked repeat, day and time, sets its
            // alarm and hides the sheet; dismissing only hides the sheet.
            AddWeightReminderDialog(
                WeightReminderSubmitAction(
                    coroutineScope, context, reminderViewModel, dataStoreViewModel,
                    reminderServiceHelper, defaultWeightNotificationState, modalState
                ),
                {
                    coroutineScope.launch {
                        modalState.hide()
                    }
                },
                reminderData = defaultWeightNotification
            )
        },
        sheetState = modalState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    ) {

        // The column fills the screen and scrolls, with system bar padding applied inside the
        // scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(mainBackGroundColor)
                .padding(bottom = 10.dp)
                .verticalScroll(rememberScrollState())
                .systemBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            ScreenHeader(
                title = stringResource(id = R.string.reminders),
                onBackClick = {
                    navController.popBackStack()
                }
            )

            // The meal rows share one rounded white card, with dividers between them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp)
                    .clip(shape = RoundedCornerShape(size = 15.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // An empty FOREVER counts as off; toBoolean is true only for "true", ignoring
                // case, so any other text also shows the switch off.
                TimeWithSwitch(stringResource(R.string.breakfast),
                    DateUtil.convertDate(defaultBreakfastNotification.DATE_AND_TIME.toString()),
                    defaultBreakfastNotification.FOREVER!!.ifEmpty { "false" }.toBoolean(),
                    { isOn ->
                        defaultBreakfastNotification.FOREVER = isOn.toString()
                        // Turning on only marks FOREVER in memory and opens the picker; the row is
                        // saved and scheduled once a time is picked in the dialog listener.
                        if (isOn) {
                            timePickerFrom = "Breakfast"
                            timePickerDialog.show()
                        } else {
                            // Turning off cancels the alarm by the current ID, then writes the row
                            // back so FOREVER = "false" is stored.
                            reminderServiceHelper.cancelAlarm(context, defaultBreakfastNotification.ID!!)
                            reminderViewModel.insertReminder(defaultBreakfastNotification)
                        }
                    }
                )

                BasicDivider()

                TimeWithSwitch(stringResource(R.string.lunch),
                    DateUtil.convertDate(defaultLaunchNotification.DATE_AND_TIME.toString()),
                    defaultLaunchNotification.FOREVER!!.ifEmpty { "false" }.toBoolean(),
                    { isOn ->
                        defaultLaunchNotification.FOREVER = isOn.toString()
                        if (isOn) {
                            timePickerFrom = "Launch"
                            timePickerDialog.show()
                        } else {
                            reminderServiceHelper.cancelAlarm(context, defaultLaunchNotification.ID!!)
                            reminderViewModel.insertReminder(defaultLaunchNotification)
                        }
                    }
                )

                BasicDivider()

                TimeWithSwitch(stringResource(R.string.dinner),
                    DateUtil.convertDate(defaultDinnerNotification.DATE_AND_TIME.toString()),
                    defaultDinnerNotification.FOREVER!!.ifEmpty { "false" }.toBoolean(),
                    { isOn ->
                        defaultDinnerNotification.FOREVER = isOn.toString()
                        if (isOn) {
                            timePickerFrom = "Dinner"
                            timePickerDialog.show()
                        } else {
                            reminderServiceHelper.cancelAlarm(context, defaultDinnerNotification.ID!!)
                            reminderViewModel.insertReminder(defaultDinnerNotification)
                        }
                    }
                )

            }

            // Tapping the row opens the water reminder screen; the switch updates the local state
            // for immediate redraw, saves the flag, then schedules or cancels every water alarm.
            TitleDescriptionSwitch(waterReminderSwitch,stringResource(R.string.water),
                onClick = {
                    navController.navigate(Screen.WaterReminderSetting.route)
                },
                isChecked = { isOn ->
                    waterReminderSwitch = isOn
                    dataStoreViewModel.saveWaterReminder(isOn)
                    waterNotificationSetUnset(
                        isOn,
                        defaultWaterNotification,
                        context,
                        customWaterNotification
                    )
                }
            )

            // Unlike the meal rows, this value is trimmed and has no empty-string fallback;
            // FOREVER must be non-null here.
            TitleDescriptionSwitch(defaultWeightNotification.FOREVER!!.trim().toBoolean(),
                stringResource(id = R.string.weight),
                onClick = {
                    coroutineScope.launch {
                        modalState.show()
                    }
                },
                isChecked = { isOn ->
                    defaultWeightNotification.FOREVER = isOn.toString()
                    reminderViewModel.insertReminder(defaultWeightNotification)
                    if (isOn) {
                        // Turning weight on keeps the existing ID and stored time without a new
                        // request code; the row is saved before the alarm is set or cancelled.
                        val dateAndTime = LocalDateTime.parse(
                            defaultWeightNotification.DATE_AND_TIME.toString(),
                            DateTimeFormatter.ofPattern("yyyyMMddHHmm")
                        )
                        reminderServiceHelper.setAlarm(
                            context, "reminder_notification_channel_id",
                            defaultWeightNotification.TITLE!!, false, defaultWeightNotification.ID!!,
                            dateAndTime, defaultWeightNotification.REPEAT_TYPE.toString()
                        )
                    } else {
                        reminderServiceHelper.cancelAlarm(context, defaultWeightNotification.ID!!)
                    }
                }
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp)
                    .clip(shape = RoundedCornerShape(size = 15.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each custom reminder gets a row whose delete icon first cancels its alarm and
                // then removes the row.
                for (reminder in customReminderList) {
                    ReminderItem(reminder.TITLE!!,
                        DateUtil.convertDate(reminder.DATE_AND_TIME.toString()),
                        {
                            reminderServiceHelper.cancelAlarm(context, reminder.ID!!)
                            reminderViewModel.deleteReminderWithId(id = reminder.ID!!)
                        }
                    )
                    // A divider goes after every item except the one equal to the list's last
                    // element.
                    if (reminder != customReminderList.last()) {
                        BasicDivider()
                    }
                }

                BasicColorButton(stringResource(id = R.string.add_custom_reminder)) {
                    navController.navigate(Screen.AddCustomReminderSetting.route)
                }
            }
        }
    }

}

/**
 * Draws a title over a time and a switch at the far end; the switch plays a long-press haptic and
 * then passes the new checked value to onCheckChange without holding any state of its own.
 */
@Composable
fun TimeWithSwitch(
    title: String,
    time: String,
    isSwitchOn: Boolean,
    onCheckChange: (Boolean) -> Unit
) {

    val localHapticFeedback = LocalHapticFeedback.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(
                text = title,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                fontSize = 15.sp
            )
            Text(
                text = time,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                fontSize = 15.sp
            )
        }
        // The switch shows whatever isSwitchOn says; the caller must change that value for the
        // switch to move.
        Switch(
            checked = isSwitchOn,
            onCheckedChange = {
                localHapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onCheckChange(it)
            },
            colors = SwitchDefaults.colors(checkedThumbColor = basicColor)
        )
    }
}

/**
 * Draws a card-style row with a title, a description and a switch. A tap on the row and a change
 * of the switch go to separate callbacks: onClick, which does nothing by default, and isChecked.
 */
@Composable
fun TitleDescriptionSwitch(
    isSwitchOn: Boolean,
    title: String,
    description: String = stringResource(R.string.tap_to_customize),
    onClick: () -> Unit = {},
    isChecked: (Boolean) -> Unit
) {

    val localHapticFeedback = LocalHapticFeedback.current
    // Padding comes before clip and background so the white card sits 17 dp in from the screen
    // edges, and the second padding sets the space inside the card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .clip(shape = RoundedCornerShape(size = 15.dp))
            .background(Color.White)
            .padding(all = 15.dp)
            .noRippleClickable {
                localHapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                fontSize = 15.sp
            )
            Text(
                text = description,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                fontSize = 15.sp
            )
        }
        Switch(
            checked = isSwitchOn,
            onCheckedChange = {
                localHapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                isChecked(it)
            },
            colors = SwitchDefaults.colors(checkedThumbColor = basicColor)
        )
    }
}

/**
 * Schedules or cancels both default and custom water alarms together: when turned on, only rows
 * whose FOREVER is true are scheduled, each as a non-daily alarm; when turned off, every row's
 * alarm is cancelled whatever its FOREVER value.
 */
fun waterNotificationSetUnset(it: Boolean, defaultWaterNotification: List<Reminder>, context: Context, customReminderList: List<Reminder>) {
    val reminderServiceHelper = ReminderServiceHelper()

    for (notification in defaultWaterNotification){
        val dtf = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
        // The parse runs before the on/off check, so every row needs a DATE_AND_TIME in
        // yyyyMMddHHmm form even when only cancelling.
        val dateAndTime: LocalDateTime = LocalDateTime.parse(notification.DATE_AND_TIME.toString(), dtf)
        if (it){
            // A null FOREVER, or any text other than "true", leaves that row unscheduled.
            if (notification.FOREVER.toBoolean())
                reminderServiceHelper.setAlarm(context, "reminder_notification_channel_id", notification.TITLE!!, false, notification.ID!!, dateAndTime, "1")
        }else{
            reminderServiceHelper.cancelAlarm(context, notification.ID!!)
        }
    }

    // The custom list passed here is the water-specific one from customWaterNotification, not the
    // TYPE "0" list shown on the screen.
    for (notification in customReminderList){
        val dtf = DateTimeFormatter.ofPattern("yyyyMMddHHmm")
        val dateAndTime: LocalDateTime = LocalDateTime.parse(notification.DATE_AND_TIME.toString(), dtf)
        if (it){
            if (notification.FOREVER.toBoolean())
                reminderServiceHelper.setAlarm(context, "reminder_notification_channel_id", notification.TITLE!!, false, notification.ID!!, dateAndTime, "1")
        }else{
            reminderServiceHelper.cancelAlarm(context, notification.ID!!)
        }
    }
}
/**
 * Draws one custom reminder with its title and its time in the accent colour; tapping the disable
 * icon calls onDelete, and the caller decides what that removes.
 */
@Composable
fun ReminderItem(
    title: String,
    time: String,
    onDelete: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take all width left beside the icon, keeping the icon
        // pinned to the end even with long titles.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                fontSize = 15.sp
            )
            Text(
                text = time,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                fontSize = 15.sp,
                color = basicColor
            )
        }

        Image(
            painter = painterResource(id = R.drawable.ic_disable),
            contentDescription = "Disable Icon",
            modifier = Modifier
                .size(20.dp)
                .noRippleClickable {
                    onDelete()
                }
        )
    }
}

/**
 * Shows a wheel of four repeat options and passes the chosen label, not its index, to onAddClick.
 */
@Composable
fun ReminderRepeatsDialog(onAddClick: (String) -> Unit, selectedRepete: String) {

    val repeatList: Array<String> = arrayOf(
        stringResource(id = R.string.never),
        stringResource(id = R.string.every_day),
        stringResource(id = R.string.every_week),
        stringResource(id = R.string.every_month)
    )
    // The starting index comes from matching selectedRepete against the labels, with 0 as the
    // fallback. Example: a value equal to the every-week label starts at 2, and an unknown value
    // starts at the first label. Because remember has no key, later changes to selectedRepete are
    // not picked up.
    val selectedPosition = remember {
        mutableIntStateOf(
            if (repeatList.contains(selectedRepete))
                repeatList.indexOf(selectedRepete)
            else
                0
        )
    }
    Column(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(size = 10.dp))
            .background(color = mainBackGroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = R.string.str_select_duration),
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(vertical = 20.dp),
            color = basicBlackColor,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontSize = 20.sp
        )

        BasicDivider(Modifier)

        // The factory sets up the picker once with indices 0 to size minus 1, showing the labels
        // in place of numbers. The update block re-attaches the listener on each recomposition so
        // scrolling writes the index into selectedPosition.
        AndroidView(
            factory = { context ->
                KetoNumberPicker(context).apply {
                    wrapSelectorWheel = false
                    displayedValues = repeatList
                    minValue = 0
                    maxValue = repeatList.size - 1
                    value = selectedPosition.intValue
                }
            },
            modifier = Modifier.fillMaxWidth(),
            update = {
                it.setOnValueChangedListener(
                    NumberPicker.OnValueChangeListener { _, _, newVal ->
                        selectedPosition.intValue = newVal
                    }
                )
            }
        )

        // The button reads the index at tap time, so it always returns the label currently under
        // the wheel.
        BasicButton(
            text = stringResource(id = R.string.str_add_new),
            onClick = {
                onAddClick(repeatList[selectedPosition.intValue])
            }
        )
    }
}

/**
 * Same wheel pattern as the repeat dialog, over seven day names with indices 0 to 6; the chosen
 * day name goes to onDismiss.
 */
@Composable
fun DaysOfWeekDialog(onDismiss: (String) -> Unit, selectedDay: String) {

    val dayList: Array<String> = arrayOf(
        stringResource(id = R.string.monday),
        stringResource(id = R.string.tuesday),
        stringResource(id = R.string.wednesday),
        stringResource(id = R.string.thursday),
        stringResource(id = R.string.friday),
        stringResource(id = R.string.saturday),
        stringResource(id = R.string.sunday)
    )
    // A selectedDay that matches none of the localized names starts the wheel on the first day.
    val selectedPosition = remember {
        mutableIntStateOf(
            if (dayList.contains(selectedDay))
                dayList.indexOf(selectedDay)
            else
                0
        )
    }
    Column(
        modifier = Modifier
            .background(color = mainBackGroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Wrapping is off, so scrolling stops at the first and last day instead of looping around.
        AndroidView(
            factory = { context ->
                KetoNumberPicker(context).apply {
                    wrapSelectorWheel = false
                    displayedValues = dayList
                    minValue = 0
                    maxValue = dayList.size - 1
                    value = selectedPosition.intValue
                }
            },
            modifier = Modifier.fillMaxWidth(),
            update = {
                it.setOnValueChangedListener(
                    NumberPicker.OnValueChangeListener { _, _, newVal ->
                        selectedPosition.intValue = newVal
                    }
                )
            }
        )

        BasicButton(
            text = stringResource(id = R.string.str_add_new),
            onClick = {
                onDismiss(dayList[selectedPosition.intValue])
            }
        )
    }
}

/**
 * Picks a day of the month from "1" to "31" and hands back the text of that number.
 */
@Composable
fun DayOfMonthDialog(onSelected: (String) -> Unit, selectedDate: String) {

    val dayList: Array<String> = arrayOf(
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
        "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
        "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
    )
    // The index is one less than the day number. Example: "15" starts at index 14, and anything
    // not in the list starts at "1".
    val selectedDatePosition = remember {
        mutableIntStateOf(
            if (dayList.contains(selectedDate))
                dayList.indexOf(selectedDate)
            else
                0
        )
    }
    Column(
        modifier = Modifier
            .background(color = mainBackGroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        AndroidView(
            factory = { context ->
                KetoNumberPicker(context).apply {
                    // Unlike the other two pickers, this wheel wraps, so scrolling past "31" comes
                    // back to "1".
                    wrapSelectorWheel = true
                    displayedValues = dayList
                    minValue = 0
                    maxValue = dayList.size - 1
                    value = selectedDatePosition.intValue
                }
            },
            modifier = Modifier.fillMaxWidth(),
            update = {
                it.setOnValueChangedListener(
                    NumberPicker.OnValueChangeListener { _, _, newVal ->
                        selectedDatePosition.intValue = newVal
                    }
                )
            }
        )

        // The label is returned as text, such as "31", exactly as it appears in the array.
        BasicButton(
            text = "Add",
            onClick = {
                onSelected(dayList[selectedDatePosition.intValue])
            }
        )
    }
}

// Setters of the picker positions, used by the picker listeners.
internal fun setReminderRepeatPosition(state: MutableIntState, position: Int) {
    state.intValue = position
}

internal fun setDaysOfWeekPosition(state: MutableIntState, position: Int) {
    state.intValue = position
}

internal fun setDayOfMonthDate(state: MutableIntState, position: Int) {
    state.intValue = position
}
