/*
 * Builds the weight statistics screen from the user's weight records and unit preference, which
 * come from two view models. The records become change figures for several periods, shown in a
 * summary card, a chart, a swipe-to-delete log and an add button. WeightTrackerScreen does all of
 * this work on each recomposition and passes plain values to LostInSection and WeightLogItem,
 * which only format and draw them. A modal bottom sheet wraps the whole screen and opens once, on
 * entry, when the stored prompt values match. WeightStaticsSection and weightLogSection are
 * lazy-list building blocks that take records directly rather than view model state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ModalBottomSheetState
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.screens.CustomRating
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.SwipeDelete
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.greyTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.tabTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.weightDividerColor
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.filterWeightData
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.launch

/**
 * Recomputes every figure from the collected flows on each recomposition; neither the record list
 * nor the derived values are remembered, so a change in weight data, unit or prompt flags rebuilds
 * them all.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WeightTrackerScreen(
    navController: NavHostController,
    weightDataViewModel: WeightDataViewModel,
    dataStoreViewModel: DataStoreViewModel
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Each value is collected with the lifecycle, so collection pauses while the screen is below
    // the STARTED state.
    val weightUnit by dataStoreViewModel.userWeightUnit.collectAsStateWithLifecycle()
    val photo by dataStoreViewModel.weightCounterPhoto.collectAsStateWithLifecycle()
    val rating by dataStoreViewModel.isWeightRating.collectAsStateWithLifecycle()

    Log.wtf("WeightUnit",weightUnit)

    val weightDataFlow by weightDataViewModel.weightData.collectAsStateWithLifecycle()
    // Pairs each document's id with its filtered weight record, so an entry in the log still
    // carries the id of its stored document. Order follows the flow's document order, and a null
    // flow leaves the list empty.
    val updateWeightData = ArrayList<WeightDataWithId>()
    weightDataFlow?.let {
        for (document in it) {
            updateWeightData.add(
                WeightDataWithId(
                    docId = document.id,
                    weightData = Other().filterWeightData(document.data)
                )
            )
        }
    }
    // A single default WeightData is used when there are no records, so first() and maxOf below
    // never throw on an empty list; the chart and the log still receive the real, possibly empty,
    // list.
    val weightDataList = if (updateWeightData.isEmpty()) listOf(WeightData()) else updateWeightData.map { it.weightData }

    // Taken from the device clock in the default time zone, and read again on every recomposition.
    val currentDate = LocalDate.now()

    // All three boundaries come from the same list, with target dates 7, 30 and 90 days before
    // today.
    val sevenDaysIndex = Calculation().getIndexOfWeightDataList(weightDataList, currentDate.minusDays(7))
    val thirtyDaysIndex = Calculation().getIndexOfWeightDataList(weightDataList, currentDate.minusDays(30))
    val ninetyDaysIndex = Calculation().getIndexOfWeightDataList(weightDataList, currentDate.minusDays(90))
    // Only an exact, case-insensitive "kg" selects the kilogram fields here; every other unit
    // string reads the pound fields.
    val isKg = weightUnit.lowercase() == "kg"

    // A period takes the largest weight among entries 0 through its returned index, but only when
    // that index is positive; otherwise its value is 0.0. Example in kg with entries 70, 72, 73,
    // 75 and sevenDaysIndex 2: subList(0, 3) holds 70, 72 and 73, so the maximum is 73.
    val sevenDayWeightLoss = if (sevenDaysIndex > 0) weightDataList.subList(0, sevenDaysIndex + 1).maxOf { if(isKg) it.weight_kg else it.weight_lbs } else 0.0
    val thirtyDayWeightLoss = if (thirtyDaysIndex > 0) weightDataList.subList(0, thirtyDaysIndex + 1).maxOf { if(isKg) it.weight_kg else it.weight_lbs } else 0.0
    // A non-positive ninety-day index reuses the thirty-day maximum instead of 0.0, so the
    // ninety-day card then shows the same figure as the thirty-day card.
    val ninetyDayWeightLoss = if (ninetyDaysIndex > 0) weightDataList.subList(0, ninetyDaysIndex + 1).maxOf { if(isKg) it.weight_kg else it.weight_lbs } else thirtyDayWeightLoss
    val allDayWeightLoss = weightDataList.maxOf { if(isKg) it.weight_kg else it.weight_lbs }

    // Every period is measured against the first entry's weight. Continuing the example, 73 minus
    // 70 gives 3.0. A period that fell back to 0.0 gives minus 70, which LostInSection displays as
    // "0.0".
    val startingWeight = weightDataList.first().run { if(isKg) weight_kg else weight_lbs }
    val sevenDayWeightLoss0 = sevenDayWeightLoss - startingWeight
    val thirtyDayWeightLoss0 = thirtyDayWeightLoss - startingWeight
    val ninetyDayWeightLoss0 = ninetyDayWeightLoss - startingWeight
    val allDayWeightLoss0 = allDayWeightLoss - startingWeight

    // The sheet starts hidden and has no half-expanded stop; every requested state change goes
    // through confirmBottomSheetChange before it takes effect.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { confirmBottomSheetChange(it) }
    )

    // Keyed on Unit, so it runs once each time the screen enters composition and uses photo and
    // rating as collected at that moment. Each branch saves its new value before opening the
    // sheet: counter 5 becomes 6, and the rating flag becomes true. This moves the stored values
    // off the trigger condition, so the next visit does not repeat the prompt. The two branches
    // cannot both fire, because photo cannot equal 5 and 1 at once.
    LaunchedEffect(Unit) {
        weightDataViewModel.clearDataFlow()
        if(photo == 5){
            dataStoreViewModel.saveWeightCounterPhoto(6)
            coroutineScope.launch {
                showWeightSheetPhotoPrompt(state)
            }
        }
        if(photo == 1 && !rating){
            dataStoreViewModel.saveIsWeightRating(true)
            coroutineScope.launch {
                showWeightSheetRatingPrompt(state)
            }
        }
    }

    // The sheet always holds the rating content, and both prompts open this same sheet; the rating
    // click handler receives the scope and the sheet state.
    ModalBottomSheetLayout(
        sheetState = state,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
        sheetContent = {
            CustomRating(
                R.string.we_need_yout_support,
                R.string.can_you_please_rate_us_5_stars_amp_leave_a_review_it_matters_to_us_your_valuable_reviews_help_our_app_to_grow,
                0
            ){ onWeightRatingClick(coroutineScope, state) }
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(mainBackGroundColor)
                    .systemBarsPadding()
            ){
                ScreenHeader(
                    title = stringResource(id = R.string.weight_statistics),
                    backgroundColor = mainBackGroundColor,
                    onBackClick = {onWeightStatisticsBack(navController)}
                )
                // weight(1f) gives the scrolling area only the height left over after the header
                // and the button. This keeps the add button pinned at the bottom while the content
                // above it scrolls.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(state = rememberScrollState())
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(15.dp),
                ) {
                    LostInSection(sevenDayWeightLoss0, thirtyDayWeightLoss0, ninetyDayWeightLoss0, allDayWeightLoss0)
                    Text(
                        text = stringResource(R.string.weight_statistics),
                        modifier = Modifier.padding(start = 30.dp),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold))
                    )
                    // The chart gets only the real records, so with no data it receives an empty
                    // list while the summary above uses the default record.
                    WeightTrackerChart(updateWeightData.map { it.weightData }, weightUnit)
                    Text(
                        text = stringResource(R.string.weight_log),
                        modifier = Modifier.padding(start = 30.dp),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold))
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 17.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(Color.White),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Both formatters are created for each entry with Locale.US, so day and
                        // month names come out in English whatever the device language, for
                        // example "Monday" and "05 Mar".
                        updateWeightData.forEachIndexed { index, item ->
                            val dateFormat = SimpleDateFormat("dd MMM", Locale.US)
                            val dayFormat = SimpleDateFormat("EEEE", Locale.US)
                            // Difference to the last entry of the list, none for the last entry itself
                            val weightDifference = if (index != updateWeightData.lastIndex) {
                                // Pounds are used here only for an exact lowercase "lbs"; any
                                // other string uses kilograms. Example: 160 lbs against a last
                                // entry of 165 gives -5.0, which is displayed as 5.0 with the loss
                                // icon.
                                if (weightUnit.lowercase() == "lbs") {
                                    item.weightData.weight_lbs - updateWeightData.last().weightData.weight_lbs
                                } else {
                                    item.weightData.weight_kg - updateWeightData.last().weightData.weight_kg
                                }
                            } else {
                                0.0
                            }
                            // The first entry is drawn without SwipeDelete, so it cannot be swiped
                            // away; every later entry can.
                            if (index == 0) {
                                // Any unit containing an l or L counts as pounds here, which is a
                                // looser test than the exact "lbs" match used for the difference.
                                val isKgUnit = !weightUnit.contains("l") && !weightUnit.contains("L")
                                // Only a strictly positive difference selects the gain icon. Zero
                                // or negative selects the loss icon, and WeightLogItem hides the
                                // icon entirely when the difference is exactly zero.
                                WeightLogItem(
                                    dayFormat.format(item.weightData.date.toDate()),
                                    dateFormat.format(item.weightData.date.toDate()),
                                    FormatConverter.oneDecimalString(if (isKgUnit) item.weightData.weight_kg else item.weightData.weight_lbs),
                                    if (isKgUnit) "Kg" else "Lbs",
                                    abs(weightDifference),
                                    if (weightDifference > 0) R.drawable.ic_gain else R.drawable.ic_loss
                                )
                            } else {
                                // The delete handler receives the full list together with the
                                // swiped item, which carries its document id alongside the record.
                                SwipeDelete(
                                    context,
                                    { onWeightLogDelete(updateWeightData, item, weightDataViewModel) }
                                ) {
                                    val isKgUnit = !weightUnit.contains("l") && !weightUnit.contains("L")
                                    WeightLogItem(
                                        dayFormat.format(item.weightData.date.toDate()),
                                        dateFormat.format(item.weightData.date.toDate()),
                                        FormatConverter.oneDecimalString(if (isKgUnit) item.weightData.weight_kg else item.weightData.weight_lbs),
                                        if (isKgUnit) "Kg" else "Lbs",
                                        abs(weightDifference),
                                        if (weightDifference > 0) R.drawable.ic_gain else R.drawable.ic_loss
                                    )
                                }
                            }
                            // Dividers go only between rows, so the last row closes the card
                            // without one.
                            if (index != updateWeightData.lastIndex) {
                                BasicDivider()
                            }
                        }
                    }
                }

                // Placed outside the scrolling column, so it stays visible however long the log
                // grows.
                BasicButton(text = stringResource(R.string.add_weight)) { onAddWeightClick(weightDataViewModel, navController) }
            }
        }
    )
}

/**
 * Shows the four change figures in equal-width columns separated by thin vertical dividers. Only
 * positive values are formatted through FormatConverter; zero or negative values show the fixed
 * text "0.0".
 */
@Composable
fun LostInSection(
    sevenDayWeightLoss0: Double,
    thirtyDayWeightLoss0: Double,
    ninetyDayWeightLoss0: Double,
    allDayWeightLoss0: Double
){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.lost_in).uppercase(),
            modifier = Modifier.padding(top = 19.dp, bottom = 15.dp),
            color = tabTextColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        BasicDivider(color = weightDividerColor)
        // IntrinsicSize.Min sets the row's height to the minimum its tallest column needs, which
        // gives the fillMaxHeight dividers a bounded height to fill.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            // weight(1f) on each of the four columns splits the width left over after the three
            // 0.5 dp dividers evenly between them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Example: 3.0 is formatted through oneDecimalString, while -70.0 and 0.0 both
                // print "0.0", so a gain never appears as a negative loss.
                Text(
                    text = if(sevenDayWeightLoss0 > 0)
                        FormatConverter.oneDecimalString(sevenDayWeightLoss0)
                    else "0.0",
                    color = basicColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
                Text(
                    text = stringResource(R.string.seven_days),
                    color = tabTextColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
            }
            BasicDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(0.5.dp),
                color = weightDividerColor
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = if(thirtyDayWeightLoss0 > 0) FormatConverter.oneDecimalString(thirtyDayWeightLoss0) else "0.0",
                    color = basicColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
                Text(
                    text = stringResource(R.string.thirty_days),
                    color = tabTextColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
            }
            BasicDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(0.5.dp),
                color = weightDividerColor
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = if(ninetyDayWeightLoss0 > 0) FormatConverter.oneDecimalString(ninetyDayWeightLoss0) else "0.0",
                    color = basicColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
                Text(
                    text = stringResource(R.string.ninety_days),
                    color = tabTextColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
            }
            BasicDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(0.5.dp),
                color = weightDividerColor
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(vertical = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = if(allDayWeightLoss0 > 0) FormatConverter.oneDecimalString(allDayWeightLoss0) else "0.0",
                    color = basicColor,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
                Text(
                    text = stringResource(R.string.all_time),
                    color = tabTextColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
            }
        }
    }
}

/**
 * Draws a fixed English heading followed by WeightStaticsChart for the given records; it emits two
 * sibling elements, so the caller's layout decides how they stack.
 */
@Composable
fun WeightStaticsSection(userWeightData: List<WeightData>){
    Text(
        text = "Weight Statistics",
        modifier = Modifier.padding(start = 30.dp),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.gotham_bold))
    )
    WeightTrackerChart(userWeightData, "kg")
}

/**
 * Adds a header item built by weightLogHeader and an item holding a white rounded card to
 * the enclosing lazy list; it also logs the records at debug level on every call.
 */
fun LazyListScope.weightLogSection(userWeightData: List<WeightData>, userWeightUnit: String){
    Log.d("UserWeightData", userWeightData.toString())
    item {
        weightLogHeader()
    }
    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Draws one weightLogEntry per record index inside the card.
            userWeightData.indices.forEach {
                weightLogEntry(userWeightData, it, userWeightUnit)
            }
        }

    }

}

/**
 * Draws one log row: the day and date take the left third and the weight, change icon and change
 * text take the right two thirds, from weight(1f) against weight(2f).
 */
@Composable
fun WeightLogItem(
    day: String,
    date: String,
    weight: String,
    weightUnit: String,
    weightDifference: Double,
    differenceIcon: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .padding(start = 23.dp)
                .weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = day,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )

            Text(
                text = date,
                color = greyTextColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book))
            )
        }
        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = weight,
                color = fontBlack,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold))
            )

            // An alpha of 0 keeps the icon's space when the difference is exactly 0.0, so the
            // weight and change text stay aligned with other rows; Color.Unspecified keeps the
            // drawable's own colors.
            Icon(
                painter = painterResource(id = differenceIcon),
                contentDescription = "Weight Gain Loss",
                modifier = Modifier.alpha(
                    if (weightDifference == 0.0) {
                        0f
                    } else {
                        1f
                    }
                ),
                tint = Color.Unspecified
            )

            // The caller already passes the difference as a non-negative value, so only the icon
            // shows whether weight went up or down.
            Text(
                text = FormatConverter.oneDecimalWeightStringWithExtension(weightDifference, weightUnit),
                color = greyTextColor,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book))
            )
        }

    }
}

/** A weight record with the id of its stored document. */
data class WeightDataWithId(val docId: String, val weightData: WeightData)

// The sheet takes every change of state asked of it.
@OptIn(ExperimentalMaterialApi::class)
private fun confirmBottomSheetChange(value: ModalBottomSheetValue): Boolean = true

@OptIn(ExperimentalMaterialApi::class)
private suspend fun showWeightSheetPhotoPrompt(state: ModalBottomSheetState) = state.show()

@OptIn(ExperimentalMaterialApi::class)
private suspend fun showWeightSheetRatingPrompt(state: ModalBottomSheetState) = state.show()

@OptIn(ExperimentalMaterialApi::class)
private fun onWeightRatingClick(scope: CoroutineScope, state: ModalBottomSheetState) {
    scope.launch { state.hide() }
}

private fun onWeightStatisticsBack(navController: NavHostController) {
    EventsHelper.analytics("weight_statistics_back")
    navController.popBackStack()
}

private fun onWeightLogDelete(list: MutableList<WeightDataWithId>, item: WeightDataWithId, weightDataViewModel: WeightDataViewModel) =
    DeleteWeightAction(list, item, weightDataViewModel).invoke()

private fun onAddWeightClick(weightDataViewModel: WeightDataViewModel, navController: NavHostController) =
    AddWeightAction(weightDataViewModel, navController).invoke()

@Composable
private fun weightLogHeader() {
    Text(
        text = stringResource(R.string.weight_log),
        modifier = Modifier.padding(start = 30.dp),
        fontSize = 16.sp,
        fontFamily = FontFamily(Font(R.font.gotham_bold))
    )
}

// One row of the log with its change against the following entry (WeightLogSectionItem).
@Composable
private fun weightLogEntry(userWeightData: List<WeightData>, index: Int, userWeightUnit: String) {
    val data = userWeightData[index]
    val dateFormat = SimpleDateFormat("dd MMM", Locale.US)
    val dayFormat = SimpleDateFormat("EEEE", Locale.US)
    // Any unit containing an "l" (e.g. "lbs") is shown in pounds, everything else in kilograms
    val isMetric = !userWeightUnit.contains("l") && !userWeightUnit.contains("L")
    val weightDifference = if (index != userWeightData.lastIndex) {
        if (isMetric) data.weight_kg - userWeightData[index + 1].weight_kg
        else data.weight_lbs - userWeightData[index + 1].weight_lbs
    } else {
        0.0
    }
    SwipeDelete(LocalContext.current, {}) {
        WeightLogItem(
            day = dayFormat.format(data.date.toDate()),
            date = dateFormat.format(data.date.toDate()),
            weight = (if (isMetric) data.weight_kg else data.weight_lbs).toString(),
            weightUnit = if (isMetric) "Kg" else "Lbs",
            weightDifference = abs(weightDifference),
            differenceIcon = if (weightDifference > 0) R.drawable.ic_gain else R.drawable.ic_loss
        )
    }
}
