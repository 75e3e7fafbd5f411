/*
 * Shows one picked day's summary: the foods grouped by meal, the activities, and totals for
 * calories, net carbs, fat and protein. DiarySummaryScreen collects the platform from
 * DataStoreViewModel and the food and activity lists from SummaryViewModel, asks SummaryViewModel
 * to load that day, and mirrors the food list's loading state into the caller's loader flag. The
 * rows are built from successful results only, and SummaryHeading and SummaryRow give every
 * section the same layout.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.toTrackActivity
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamMedium
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.SummaryViewModel
import java.time.LocalDate
import kotlin.math.roundToInt

/**
 * The day's summary (diary_summary_screen, opened from the diary's summary card): the foods and the
 * activities that SummaryViewModel loads for the picked day, meal by meal, and the day's totals.
 */
@Composable
fun DiarySummaryScreen(
    pickedDate: LocalDate,
    summaryViewModel: SummaryViewModel,
    dataStoreViewModel: DataStoreViewModel,
    mealViewModel: MealViewModel,
    exerciseViewModel: ExerciseViewModel,
    navController: NavHostController,
    loader: MutableState<Boolean>
) {
    val platform by dataStoreViewModel.platform.collectAsStateWithLifecycle()
    val foodList by summaryViewModel.foodList.collectAsStateWithLifecycle()
    val activityList by summaryViewModel.activityList.collectAsStateWithLifecycle()
    // Keyed on both the date and the platform, so a change to either loads again, while an
    // ordinary recomposition does not.
    LaunchedEffect(pickedDate, platform) { summaryViewModel.getSummary(pickedDate, platform) }
    // The loader is true only while the food list is Loading and false for any other state; the
    // activity list's loading does not affect it.
    LaunchedEffect(foodList) { loader.value = foodList is Resource.Loading }

    // Anything but Success gives an empty list, so that section shows only its heading. A document
    // with null data is passed on as an empty map rather than skipped.
    val meals = (foodList as? Resource.Success)?.result?.documents
        ?.map { Other().filterMealData(it.data ?: emptyMap()) } ?: emptyList()
    val activities = (activityList as? Resource.Success)?.result?.documents
        ?.map { it.toTrackActivity() } ?: emptyList()
    // The totals come from the foods alone, so the activities' calories are shown but never added
    // to or taken from them.
    val total = Other().mealNutritionAddition(meals)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
    ) {
        ScreenHeader(title = DateUtil.convertDatetoddMMMyyyy(pickedDate), onBackClick = { navController.popBackStack() })
        // Each pair links a one-letter meal code to its heading. A meal whose type is none of B,
        // L, D or S appears under no heading, but it still counts in the totals.
        listOf("B" to R.string.breakfast, "L" to R.string.lunch, "D" to R.string.dinner, "S" to R.string.snack)
            .forEach { (type, title) ->
                SummaryHeading(stringResource(title))
                // roundToInt rounds to the nearest whole number, with halves going up, so 12.5
                // kcal shows as 13 kcal. A NaN value would throw.
                meals.filter { it.type == type }.forEach { SummaryRow(it.food_name, "${it.calories_gram.roundToInt()} kcal") }
            }
        SummaryHeading(stringResource(R.string.activity))
        activities.forEach {
            SummaryRow(it.name, "${it.nf_calories.roundToInt()} kcal")
        }
        SummaryHeading(stringResource(R.string.total))
        SummaryRow(stringResource(R.string.calories), "${total.calories_gram.roundToInt()} kcal")
        SummaryRow(stringResource(R.string.net_carbs), "${total.net_carb_gram.roundToInt()} g")
        SummaryRow(stringResource(R.string.fat), "${total.fat_gram.roundToInt()} g")
        SummaryRow(stringResource(R.string.protein), "${total.protein_gram.roundToInt()} g")
    }
}

@Composable
private fun SummaryHeading(text: String) {
    Text(text, fontFamily = gothamBold, fontSize = 16.sp, modifier = Modifier.padding(start = 17.dp, top = 20.dp, bottom = 6.dp))
}

@Composable
private fun SummaryRow(name: String, value: String) {
    // The name takes all the width left over, which pushes the value to the right edge; a long
    // name wraps instead of squeezing the value out.
    Row(Modifier.fillMaxWidth().padding(horizontal = 17.dp, vertical = 6.dp)) {
        Text(name, fontFamily = gothamMedium, modifier = Modifier.weight(1f))
        Text(value, fontFamily = gothamMedium)
    }
}
