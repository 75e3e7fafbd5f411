/*
 * Builds the diary's analysis screen: a four-option selector (Daily, Weekly, Monthly, Custom)
 * above a list with one sticky header and one chart card per nutrient. Analysis collects the meal
 * stream from MealViewModel, turns it into Meal objects and passes them, with the selected
 * option's state, to MealTypeItems. MealTypeItems calls filteredList to group meals into ChartData
 * points, picks one nutrient per point and hands the dates and values to ChartView. ChartView
 * pages between LineChartView and PieChartView, which show looping Lottie animations. Choosing
 * Custom opens CustomRangeDialog, and cancelling it restores the option selected before.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.dialog.CustomRangeDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.app_background_color_one_dark
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.breakfast
import com.velviza.pixsterstudio.ketodietican.ui.theme.dinner
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.lunch
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.snack
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.avenirNextSemibold
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import java.time.LocalDate
import unnamed.Screen

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Analysis(navController: NavHostController, mealViewModel: MealViewModel) {

    val currentDate = LocalDate.now()

    // The state is null until the view model's flow emits, so the screen first composes with an
    // empty meal list.
    val mealSnapList = mealViewModel.mealList.collectAsState(initial = null)

    // Each snapshot is mapped to Meal objects; a null snapshot gives an empty list, so everything
    // below must cope with no data.
    val mealList: List<Meal> = mealSnapList.value?.toObjects(Meal::class.java) ?: emptyList()

    // distinct keeps each date string at its first appearance, so the order follows the order of
    // meals in the snapshot.
    val dateList: List<String> = mealList.map { it.date }.distinct()

    // The last entry is treated specially: clicking it opens the custom range dialog, so Custom
    // must stay last.
    val mealTypeList = listOf("Daily", "Weekly", "Monthly", "Custom")

    val selectedType = remember {
        mutableStateOf(mealTypeList.first())
    }

    // Holds the option selected before the latest click, so a cancelled custom dialog can put the
    // selector back.
    val selectedTypePrevious = remember {
        mutableStateOf(mealTypeList.first())
    }


    // Bias for BiasAlignment, where -1 is the left edge and 1 the right. The indicator is a
    // quarter of the width, so its left edge sits at (1 + bias) / 2 × 0.75 of the width. A bias of
    // -0.3225 gives about 0.254 and 0.3225 about 0.496, near the starts of the second and third
    // quarters.
    val animatedOffset = when (selectedType.value) {
        "Daily" -> -1f
        "Weekly" -> -0.3225f
        "Monthly" -> 0.3225f
        "Custom" -> 1f
        else -> -1f
    }

    // Animating between biases makes the indicator slide instead of jumping when the option
    // changes.
    val translateAnim = animateFloatAsState(animatedOffset).value

    val showCustomRangeDialog = remember {
        mutableStateOf(false)
    }

    // Cancel restores the previous option; the confirm callback only closes the dialog, leaving
    // Custom selected.
    if (showCustomRangeDialog.value) {
        CustomRangeDialog(onCancel = {
            showCustomRangeDialog.value = false
            selectedType.value = selectedTypePrevious.value
        }) {
            showCustomRangeDialog.value = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
    ) {

        ScreenHeader(
            title = "Analysis",
            icon = R.drawable.ic_more_vert_blue_24dp,
            showIcon = true,
            onBackClick = {
                navController.popBackStack()
            },
            onIconClick = {
                navController.navigate(Screen.MoreNutritions.route)
            })

        Spacer(modifier = Modifier.height(10.dp))

        // Height IntrinsicSize.Max lets the sliding indicator fill exactly the height the tab
        // labels need.
        Box(
            modifier = Modifier
                .padding(horizontal = 17.dp, vertical = 5.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
                .clip(RoundedCornerShape(5.dp))
                .background(app_background_color_one_dark)
        ) {

            // Drawn before the row so it sits behind the labels; the tabs' transparent backgrounds
            // let it show through.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(.25f)
                    .align(BiasAlignment(translateAnim, 0f))
                    .clip(RoundedCornerShape(10.dp))
                    .background(basicColor)
            )
            Row(
                modifier = Modifier.clip(RoundedCornerShape(10.dp)),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                // remember is called inside the loop by position; the option list is fixed, so
                // each tab keeps its own interaction source across recompositions.
                for (type in mealTypeList) {
                    val interactionSource = remember { MutableInteractionSource() }
                    // The click has no indication, so taps give no ripple; only the sliding
                    // indicator and the label style show the choice.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RectangleShape)
                            .background(Color.Transparent)
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // Saved before the change so the dialog's cancel handler has an
                                // option to return to.
                                selectedTypePrevious.value = selectedType.value
                                selectedType.value = type

                                if (type == mealTypeList.last()) {
                                    showCustomRangeDialog.value = true
                                }

                            },
                        contentAlignment = Alignment.Center
                    ) {

                        // The selected tab's label is white and bold to stand out on the
                        // indicator; the others are black.
                        Text(
                            text = type,
                            modifier = Modifier.padding(vertical = 7.dp),
                            color = if (selectedType.value == type) Color.White else Color.Black,
                            fontFamily = if (selectedType.value == type) gothamBold else gothamBook,
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }

        // Each name here must match a branch in MealTypeItems; any other name falls through to
        // calories.
        val chartList = listOf("Carbs", "Fats", "Protein", "Calories")


        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // For every nutrient the list gets a sticky header followed by a single item holding
            // its chart card.
            for (type in chartList) {
                stickyHeader {
                    MealTypeHeader(title = type, navController = navController)
                }

                // items(1) adds exactly one list item: the chart for this nutrient.
                items(1) {
                    MealTypeItems(
                        mealList = mealList,
                        mealType = type,
                        dateList = dateList,
                        selectedViewOption = selectedType
                    )
                }


            }
        }


    }

}

/**
 * Groups meals into chart points for the given option name. Daily gives one point per date,
 * summing that day's meals with Other.mealNutritionAddition. Weekly gives one point per week found
 * among the dates. Any option whose branch adds no points returns an empty list.
 */
fun filteredList(optionSelected: String, mealList: List<Meal>): List<ChartData> {

    val currentDate = LocalDate.now()
    val dateList: List<String> = mealList.map { it.date }.distinct()
    val consumedList: List<String> = mealList.map { it.date }.distinct()
    val filteredList: MutableList<ChartData> = mutableListOf()

    when (optionSelected) {
        "Daily" -> {
            // Index limit taken from the date 30 days back
            val data = Calculation().getIndexOfDateList(
                consumedList,
                currentDate.minusDays(30)
            )

            // Logs the computed limit under the LastIndex tag.
            Log.d("LastIndex", data.toString())

            // date is a position in dateList, not a date, running from 0 to size - 1. A position
            // is kept only when it is no greater than data. For example, with data = 2 the first
            // three distinct dates are summed, each becoming one point.
            for (date in dateList.reversed().indices) {
                if (date <= data) {
                    // Sums every meal recorded on this date string into one Meal.
                    val mealAddition = Other().mealNutritionAddition(mealList.filter {
                        it.date == dateList[date]
                    })
                    filteredList.add(
                        ChartData(
                            date = dateList[date],
                            value = mealAddition
                        )
                    )
                }
            }
        }

        "Weekly" -> {

            // One entry per week, keyed by the week's first day
            for (date in dateList.indices) {
                // tempList holds the LocalDates of the week containing this date, and its first
                // element names the week.
                val tempList = DateUtil.getFullWeekFromDate(
                    DateUtil.stringToLocalDate(
                        dateList[date]
                    )
                )

                // Skips weeks already added. Two dates two days apart in the same week give the
                // same tempList[0], so only the first of them adds a point.
                if (!filteredList.any { it.date ==DateUtil.localDateToString(tempList[0])}) {
                    // filter returns every meal for each day of the week. Days with no meal add
                    // nothing to the flattened list.
                    val mTempList = tempList.flatMap { dat ->
                        mealList.filter { DateUtil.stringToLocalDate(it.date) == dat }
                    }
                    // Sums every meal logged on any day of the week into one Meal per week.
                    val mealAddition = Other().mealNutritionAddition(mTempList)
                    filteredList.add(
                        ChartData(
                            date = DateUtil.localDateToString(tempList[0]),
                            value = mealAddition
                        )
                    )
                }
            }
        }

        "Monthly" -> {
        }

        "Custom" -> {
        }
    }

    return filteredList
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ChartView(dateList: List<String>, lineChartData: List<Double>) {

    // The pager and its indicator share this state, so the dots follow swipes.
    val pagerState = rememberPagerState()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth()
                .background(Color.White)
                .padding(10.dp),
            horizontalAlignment = CenterHorizontally
        ) {
            // Two pages at a 3:2 aspect ratio: page 0 is the line chart and page 1 the pie chart.
            HorizontalPager(
                count = 2,
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.5f)
            ) { page ->

                when (page) {
                    0 -> LineChartView(dateList, lineChartData)
                    1 -> PieChartView()
                    else -> {}
                }

            }
            Spacer(modifier = Modifier.height(10.dp))

            HorizontalPagerIndicator(pagerState = pagerState, activeColor = basicColor)

            Spacer(modifier = Modifier.height(10.dp))
        }
    }

}

@Composable
fun LineChartView(dateList: List<String>, lineChartData: List<Double>) {

    // When there are no values, the page shows a looping animation in place of a chart.
    if (lineChartData.isEmpty()) {
        // The composition loads from a raw resource; until it is ready, the delegated value is
        // null and LottieAnimation draws nothing.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_empty_chart_one))
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxSize(),
                isPlaying = true,
                restartOnPlay = true,
                iterations = LottieConstants.IterateForever
            )
        }
    }
}

@Composable
fun PieChartView() {
    // Shows a looping animation with a legend below it listing the four meal times in their theme
    // colours.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_empty_chart_sec))
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = CenterHorizontally
    ) {
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxSize(),
            isPlaying = true,
            restartOnPlay = true,
            iterations = LottieConstants.IterateForever
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each legend entry is a swatch in the meal time's colour followed by its name.
            MealTimeName("Breakfast", breakfast)
            MealTimeName("Lunch", lunch)
            MealTimeName("Snack", snack)
            MealTimeName("Dinner", dinner)
        }
    }
}

@Composable
fun MealTimeName(name: String, color: Color) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 12 dp square filled with the given colour serves as the legend swatch.
        Box(
            modifier = Modifier
                .size(12.dp)
                .background(color)
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(name, color = fontBlack, fontSize = 10.sp, fontFamily = avenirNextSemibold)
    }
}

/** One point of a chart: the day (or the week's first day) and the meals' sums for it. */
data class ChartData(val date: String, val value: Meal)

/** A nutrient's header in the analysis list; "See more" opens its chart by day, week and month. */
@Composable
fun MealTypeHeader(title: String, navController: NavHostController) {
    /**
     * The background matches the screen, so while the header sticks it hides list content
     * scrolling under it.
     */
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(mainBackGroundColor)
            .padding(horizontal = 17.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, modifier = Modifier.weight(1f), fontFamily = gothamBold, fontSize = 16.sp, color = fontBlack)
        // Every header opens the same route, whichever nutrient it belongs to.
        Text(
            text = "See more",
            modifier = Modifier.clickable { navController.navigate(Screen.AnalysisSeeMore.route) },
            fontFamily = avenirNextSemibold, fontSize = 13.sp, color = basicColor
        )
    }
}

/** The chart of one nutrient ([mealType]) over the meals, grouped as the selected option says. */
@Composable
fun MealTypeItems(mealList: List<Meal>, mealType: String, dateList: List<String>, selectedViewOption: MutableState<String>) {
    // Reading selectedViewOption.value here makes this item recompose when the tab changes, and
    // filteredList runs again on each recomposition.
    val chartList = filteredList(selectedViewOption.value, mealList)
    val values = chartList.map {
        // Picks this nutrient's field from each summed Meal; names other than Carbs, Fats and
        // Protein read calories_gram.
        when (mealType) {
            "Carbs" -> it.value.carbs_gram
            "Fats" -> it.value.fat_gram
            "Protein" -> it.value.protein_gram
            else -> it.value.calories_gram
        }
    }
    // Dates and values stay index-aligned because both are built from the same chartList in the
    // same order.
    ChartView(chartList.map { it.date }, values)
}
