/*
 * Lets the user enter one body-measurement value with a date and time and saves it through
 * MeasurementViewModel under firebaseTitle. The picked moment lives in a remembered Calendar that
 * the date and time dialogs mutate, while two formatted strings mirror it for display. On Done,
 * the new reading is merged with any stored document for the same calendar day from
 * measurementListFormat1, and the combined list is sent as that day's document. The screen then
 * reacts to the view model's dataSet state: it shows a loader while loading, logs an analytics
 * event and a toast on failure, and logs and pops back to the measurement details route on
 * success.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.DateTimeAndValue
import com.velviza.pixsterstudio.ketodietican.data.model.MeasurementData
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextFieldUnit
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithValue
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.DisabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.MainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.MeasurementViewModel
import com.google.firebase.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.Screen

@Composable
fun AddMeasurementScreen(
    measurementViewModel: MeasurementViewModel,
    navController: NavHostController,
    firebaseTitle: String,
    optionTitle: String,
    optionUnit: String
) {
    // Builds the analytics event prefix from the visible title by lowercasing it and stripping
    // spaces and parentheses, e.g. "Body Fat (%)" becomes "bodyfat%", giving events like
    // "bodyfat%_enter_success".
    val firebaseMEasurementLowercase =
        optionTitle
            .lowercase()
            .replace(" ", "")
            .replace("(", "")
            .replace(")", "")
    val context = LocalContext.current

    val dataSet = measurementViewModel.dataSet.collectAsState()
    val loader = remember { mutableStateOf(false) }
    if (loader.value) {
        LoaderComposable()
    }
    val measurementValue = remember { mutableStateOf("") }
    val isValid = remember { mutableStateOf(false) }

    isValid.value = measurementValue.value.isNotEmpty() && measurementValue.value != "." &&
            measurementValue.value.toDouble() >= 1
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MainBackGroundColor)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ScreenHeader(
            title = optionTitle,
            onBackClick = {
                DateUtil.GoBack(navController)
            }
        )
        TitleWithTextFieldUnit(
            title = optionTitle,
            value = measurementValue.value,
            unit = if (optionUnit == "") "%" else optionUnit,
            hint = stringResource(id = R.string.enter_value),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            onValueChange = {
                val count = it.filter { it == '.' }
                if (it.length <= 4 && count.length < 2) {
                    if (it.matches(Regex("^[0-9.]*$"))) {
                        // Only the first input typed into an empty field goes through
                        // FormatConverter.noDecimalInput; later edits are stored as typed.
                        measurementValue.value =
                            if (measurementValue.value == "") FormatConverter.noDecimalInput(it)
                            else it
                    }

                }
            }
        )
        // The Calendar is mutated in place by the listeners, which does not notify Compose, so
        // newDate and newTime are the states that actually refresh the displayed text.
        val pickDate = remember { mutableStateOf(Calendar.getInstance()) }
        val format1 = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val newDate = remember {
            mutableStateOf(format1.format(pickDate.value.time))
        }
        val timeFormat = SimpleDateFormat("hh:mm:ss a", Locale.US)
        val newTime = remember {
            mutableStateOf(timeFormat.format(pickDate.value.time))
        }
        // Keeps the picked year, month and day and replaces only hour and minute; seconds stay as
        // the Calendar already held them.
        val timeListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            pickDate.value.set(
                pickDate.value.get(Calendar.YEAR),
                pickDate.value.get(Calendar.MONTH),
                pickDate.value.get(Calendar.DAY_OF_MONTH),
                hourOfDay,
                minute
            )
            newTime.value = timeFormat.format(pickDate.value.time)
        }
        // Recreated on each recomposition and seeded from the Calendar's current hour and minute,
        // shown in 12-hour mode.
        val timePickerDialog: TimePickerDialog = TimePickerDialog(
            context,
            timeListener,
            pickDate.value.get(Calendar.HOUR_OF_DAY),
            pickDate.value.get(Calendar.MINUTE),
            false,
        )

        // After a date is picked, the time picker follows
        val dateListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            pickDate.value.set(year, month, dayOfMonth)
            newDate.value = format1.format(pickDate.value.time)
            // Chaining the dialogs means every date change also offers a time change before the
            // display is final.
            timePickerDialog.show()
        }

        val datePicker = DatePickerDialog(
            context,
            dateListener,
            pickDate.value.get(Calendar.YEAR),
            pickDate.value.get(Calendar.MONTH),
            pickDate.value.get(Calendar.DAY_OF_MONTH)
        )
        // Caps the selectable date at the current moment, so future days cannot be picked.
        datePicker.datePicker.maxDate = Calendar.getInstance().time.time
        Spacer(modifier = Modifier.height(10.dp))
        TitleWithValue(
            title = stringResource(id = R.string.date_amp_time),
            value = "${newDate.value} ${newTime.value}",
            onClick = {
                datePicker.show()
            }
        )
        Spacer(modifier = Modifier.weight(1f))
        BasicButton(
            text = stringResource(id = R.string.done),
            backgroundColor = if (isValid.value) BasicColor else DisabledBasicColor,
            onClick = {
                if (isValid.value) {
                    // Starts as the picked moment but is replaced by the stored document's date
                    // when one exists, so the save targets that day's document.
                    var time = pickDate.value.time

                    val dataValues = DateTimeAndValue(
                        Date = Timestamp(pickDate.value.time),
                        Value = measurementValue.value
                    )
                    // The new reading goes first, and any readings already stored for the same day
                    // are appended after it.
                    val list = ArrayList<DateTimeAndValue>()
                    list.add(dataValues)
                    //Get the document if one was already added for the same day
                    val dataSet = measurementViewModel.measurementListFormat1.toList()

                    val date = pickDate.value.time
                    // Two readings belong to the same document when DateUtil.DatetoddMMyyyy gives
                    // equal strings for their dates, so the time of day is ignored.
                    val isDocumentAdded = dataSet.any {
                        DateUtil.DatetoddMMyyyy(
                            it.date.toDate()
                        ) == DateUtil.DatetoddMMyyyy(date)
                    }
                    if (isDocumentAdded) {
                        val getExistingDocument = dataSet.first {
                            DateUtil.DatetoddMMyyyy(
                                it.date.toDate()
                            ) == DateUtil.DatetoddMMyyyy(date)
                        }
                        time = getExistingDocument.date.toDate()
                        list.addAll(getExistingDocument.datetime_and_value)
                        //Add existing document data
                    }
                    // The whole merged list is written as the document for the day, with
                    // user_property carrying the value just entered.
                    val measurementData = MeasurementData(
                        Date = Timestamp(time),
                        datetime_and_value = list,
                        user_property = measurementValue.value
                    )
                    // The document key is the day string of time, which matches the existing
                    // document's day when one was found.
                    measurementViewModel.addMeasurementData(
                        firebaseTitle,
                        DateUtil.DatetoddMMyyyy(time),
                        measurementData
                    )
                } else {
                    Toast.makeText(context, "Please enter valid value!", Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    // Reacts to the state of the save request exposed by the view model; any other state does
    // nothing.
    when (val resource = dataSet.value) {
        is Resource.Failure -> {
            // Keyed on Unit, so the analytics event and toast run once when this branch enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                EventsHelper.analytics("${firebaseMEasurementLowercase}_enter_fail")
                loader.value = false
                Toast.makeText(
                    context,
                    resource.exception.message,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        Resource.Loading -> {
            // Set during composition, which shows LoaderComposable at the top of the screen on the
            // next pass.
            loader.value = true
        }

        is Resource.Success -> {
            loader.value = false
            LaunchedEffect(Unit) {
                EventsHelper.analytics("${firebaseMEasurementLowercase}_enter_success")
                // Runs before leaving the screen, then pops back to the measurement details
                // destination without removing it from the back stack.
                measurementViewModel.setTagNullOnBackNavigate()
                navController.popBackStack(Screen.MeasurementDetails.route, false, false)

            }

        }

        else -> {}
    }
}
