/*
 * Shows a nutrition detail screen: a header whose title comes from summaryViewModel's
 * moreNutritionTitle flow, a four-option range selector, a "MEAL BREAKDOWN" label and
 * PieChartView. The meal list is collected from mealViewModel, turned into Meal objects and
 * reduced to distinct dates. The remembered mealSelected string drives both the animated position
 * of the highlight pill and the label styling. Choosing the last option opens CustomRangeDialog,
 * and mealSelectedPrevious lets the dialog's first callback put the selection back. The back
 * action in the header pops the navigation back stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.dialog.CustomRangeDialog
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.ui.theme.app_background_color_one_dark
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.gothamBold
import com.velviza.pixsterstudio.ketodietican.util.gothamBook
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.SummaryViewModel
import java.time.LocalDate

@Composable
fun MoreNutritionsDetails(
    mealViewModel: MealViewModel,
    summaryViewModel: SummaryViewModel,
    navController: NavHostController
) {


    val currentDate = LocalDate.now()
    val lastDate = currentDate.minusDays(30)


    val mealList by mealViewModel.mealList.collectAsState()
    // A null snapshot becomes an empty list, so the map and filter calls below run on nothing
    // instead of failing.
    val mealList1 = mealList?.toObjects(Meal::class.java) ?: emptyList()


    val sectionList = arrayListOf<Any>()

    // distinct keeps the first occurrence of each date, so listDate follows the order of mealList1
    // with repeats removed.
    val listDate = mealList1.map{
        it.date
    }.distinct()

    val listTimeStamp = mealList1.map{
        it.consumed_at
    }.distinct()


    val calculation = Calculation()
    val indexNo= calculation.getIndexOfMealList(mealList1,lastDate)

    for (i in 0.. listDate.size){
        if (i<indexNo){
            val timeStamp = listTimeStamp[i]?. seconds

            val weeklyList = mealList1.filter {
                it.date == listDate[i]
            }
            var totalCarbs = 0.0
            for (x in weeklyList){
                totalCarbs += (x.carbs_gram!!)
            }

        }
        if (i==listDate.size){
            break
        }

    }





    // This title string is collected as state, so the header text recomposes whenever the view
    // model emits a new title.
    val pieChartData by summaryViewModel.moreNutritionTitle.collectAsState()

    summaryViewModel.moreNutritionData.collectAsState()

      val weeklyData = listOf("Daily","Weekly","Monthly","Custom")


    // Both values live in remember, so they survive recomposition. The previous value exists only
    // so that closing the custom dialog through its first callback can restore the earlier option.
    var mealSelected by remember { mutableStateOf("Daily") }
    var mealSelectedPrevious by remember { mutableStateOf("Daily") }
    // Horizontal bias of the selection indicator for each range option
    var targetState: Float = when (mealSelected) {
        "Daily"     -> { -1f}
        "Weekly"    -> { -0.3225f }
        "Monthly"   -> { 0.3225f }
        "Custom"    -> { 1f }
        else        -> { -1f }
    }

    // Each time mealSelected changes, the bias animates from its current value toward the new
    // target rather than jumping. Any unknown string falls back to the Daily position through the
    // else branch.
    val barBackground by animateFloatAsState(
        targetState
    )

    var customRangeDialog by remember { mutableStateOf(false)}



    // The first callback closes the dialog and reverts to the option saved before Custom was
    // tapped. The second only closes it, so "Custom" stays selected.
    if (customRangeDialog){
        CustomRangeDialog(
            {
                customRangeDialog = false
                mealSelected = mealSelectedPrevious
                     },
            {
                customRangeDialog = false
            })

    }








    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
    ) {
        ScreenHeader(title = pieChartData,
            onBackClick = {
                navController.popBackStack()
            })
        Spacer(modifier = Modifier.height(10.dp))

        // IntrinsicSize.Max gives this Box the Row's height, so the pill's fillMaxHeight matches
        // the labels. The pill is declared before the Row, so it is drawn behind the text.
        Box(modifier = Modifier
            .padding(horizontal = 17.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .clip(RoundedCornerShape(5.dp))
            .background(app_background_color_one_dark)) {
            // With a 25% wide pill, BiasAlignment offsets it by 0.75W/2·(1+bias). For bias -0.3225
            // that gives 0.375W·0.6775 ≈ 0.254W, and for 0.3225 about 0.496W, so each bias lands
            // the pill near the start of its quarter.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(0.25f)
                    .align(BiasAlignment(barBackground, 0.0f))
                    .clip(RoundedCornerShape(10.dp))
                    .background(basicColor)
            )


        // weight(1f) on each of the four cells splits the width into equal quarters, matching the
        // pill's 0.25 fraction.
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center,modifier = Modifier.clip(
            RoundedCornerShape(10.dp)
        )) {
            for (i in weeklyData)
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .weight(1f)
                        .clip(RectangleShape)
                        .background(Color.Transparent)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // The current option is saved before it is overwritten. If Custom is
                            // tapped while already selected, the saved previous value becomes
                            // "Custom" too, and reverting then keeps Custom.
                            mealSelectedPrevious = mealSelected
                            mealSelected = i
                            // Only the last entry of weeklyData opens the dialog. A null
                            // indication means taps show no ripple, so the pill alone marks the
                            // choice.
                            if (i== weeklyData[weeklyData.size-1])
                            customRangeDialog = true
                        }) {


                    // The selected label is bold and white so it reads on the coloured pill; the
                    // others are book weight and black on the dark track.
                    Text(
                        text = i,
                        modifier = Modifier.padding(vertical = 7.dp),
                        fontSize = 12.sp,
                        fontFamily = if (mealSelected == i) gothamBold else gothamBook,
                        color = if (mealSelected == i) Color.White else Color.Black
                    )

                }
        }
        }

        // Two consecutive 17dp spacers leave 34dp between the selector and the section title.
        Spacer(modifier = Modifier.height(17.dp))

        Spacer(modifier = Modifier.height(17.dp))


        Text(
            text = "MEAL BREAKDOWN",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp),
            fontSize = 16.sp,
            fontFamily = gothamBold,
            color = fontBlack
        )

        Spacer(modifier = Modifier.height(17.dp))

        PieChartView()


    }
}
