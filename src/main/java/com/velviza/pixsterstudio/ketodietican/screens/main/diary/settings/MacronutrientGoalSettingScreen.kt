/*
 * Lets the user split a daily calorie allowance among carbs, protein and fat with three sliders,
 * and save that split. The screen collects the stored allowance, the stored percentages and the
 * user profile from two view models, and seeds local slider state from them once. On every
 * recomposition it recomputes the total, each macro's calories and grams, and the map to be saved.
 * The Update button acts only when the three whole-number percentages add up to exactly 100. It
 * then writes a dated macro ratio record through the profile view model, stores each percentage in
 * the data store and navigates back.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.alertColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.blueColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.greenColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.greyTextColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.inactiveSliderColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.orangeColor
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.DateConverter
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

import java.time.LocalDate

/**
 * Slider positions are local state and are saved only by the Update click; backing out through the
 * header discards them.
 */
@Composable
fun MacronutrientGoalSettingScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel
) {
    val user by userProfileViewModel.user.collectAsState()
    val calories by dataStoreViewModel.manualDailyAllowance.collectAsState()
    val carbPercentage by dataStoreViewModel.carbPer.collectAsState()
    val proteinPercentage by dataStoreViewModel.proteinPer.collectAsState()
    val fatPercentage by dataStoreViewModel.fatPer.collectAsState()

    // A remember with no keys reads the collected percentage only on first composition. Later
    // emissions of carbPer do not move the slider; only drags and the reset text do.
    var carbSliderState by remember {
        mutableFloatStateOf(carbPercentage.toFloat())
    }
    var proteinSliderState by remember {
        mutableFloatStateOf(proteinPercentage.toFloat())
    }
    var fatSliderState by remember {
        mutableFloatStateOf(fatPercentage.toFloat())
    }
    // Each slider is truncated before summing, so 33.9, 33.9 and 32.9 count as 33 + 33 + 32 = 98,
    // not 100.7.
    val totalPercentage = carbSliderState.toInt() + proteinSliderState.toInt() + fatSliderState.toInt()

    // The remembered value is overwritten on every recomposition, so it always equals the check on
    // the line below.
    var isValid by remember {
        mutableStateOf(false)
    }
    isValid = totalPercentage == 100

    // Sums the three Calculation results for the current slider values and the profile's
    // carbTracking flag; the sum is truncated to Int when put in the map.
    val caloriesGram = Calculation().carbs(calories, carbSliderState.toInt(), user.carbTracking) +
            Calculation().protein(calories, proteinSliderState.toInt(), user.carbTracking) +
            Calculation().fat(calories, fatSliderState.toInt(), user.carbTracking)

    // Rebuilt on every recomposition, so the Update click always sends the current slider values;
    // MaintainCalories and totalCalories carry the same allowance.
    val updatedData = hashMapOf<String, Any>(
        "MaintainCalories" to calories,
        "caloriesGram" to caloriesGram.toInt(),
        "carbPercentage" to carbSliderState.toInt(),
        "fatPercentage" to fatSliderState.toInt(),
        "proteinPercentage" to proteinSliderState.toInt(),
        "totalCalories" to calories
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScreenHeader(
            stringResource(id = R.string.macronutrient_goals),
            onBackClick = {
                navController.popBackStack()
            }
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(17.dp, 0.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color.White)
                    .padding(15.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Multiplies before dividing so integer division loses less: 25% of 1999 gives
                // 25*1999/100 = 499 cal, then 499/4 = 124 gram.
                MacronutrientGoalItem(
                    title = stringResource(id = R.string.carbs),
                    titleColor = orangeColor,
                    cal = carbSliderState.toInt()*calories/100,
                    gram = (carbSliderState.toInt()*calories/100)/4,
                    per = carbSliderState.toInt()
                )
                // Protein grams also divide calories by 4; with 2000 calories at 25% this shows
                // 500 cal and 125 gram.
                MacronutrientGoalItem(
                    title = stringResource(id = R.string.protein),
                    titleColor = blueColor,
                    cal = proteinSliderState.toInt()*calories/100,
                    gram = (proteinSliderState.toInt()*calories/100)/4,
                    per = proteinSliderState.toInt()
                )
                // Fat divides by 9 instead of 4; 70% of 2000 gives 1400 cal and 1400/9 = 155 gram,
                // truncated.
                MacronutrientGoalItem(
                    title = stringResource(id = R.string.fats),
                    titleColor = greenColor,
                    cal = fatSliderState.toInt()*calories/100,
                    gram = (fatSliderState.toInt()*calories/100)/9,
                    per = fatSliderState.toInt()
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color.White)
                    .padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The three sliders are independent. Moving one never rebalances the others, so
                // the user adjusts them until the total reads 100%.
                MacronutrientGoalSliderItem(
                    title = stringResource(id = R.string.carbohydrates),
                    color = orangeColor,
                    sliderValue = carbSliderState,
                    onValueChange = {
                        carbSliderState=it
                    }
                )

                MacronutrientGoalSliderItem(
                    title = stringResource(id = R.string.protein),
                    color = blueColor,
                    sliderValue = proteinSliderState,
                    onValueChange = {
                        proteinSliderState=it
                    }
                )

                MacronutrientGoalSliderItem(
                    title = stringResource(id = R.string.fats),
                    color = greenColor,
                    sliderValue = fatSliderState,
                    onValueChange = {
                        fatSliderState=it
                    }
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp, 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${stringResource(id = R.string.total)} ",
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
                Text(
                    text = stringResource(id = R.string.should_equals_to_100),
                    color = greyTextColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book))
                )
                Spacer(modifier = Modifier.weight(1f))
                // Shown in the alert color whenever the truncated total is anything but 100,
                // including totals above 100.
                Text(
                    text = "$totalPercentage%",
                    color = if (isValid) basicColor else alertColor,
                    fontSize = 15.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            // The background color only signals the state; the click handler below repeats the
            // isValid check, so clicks on an invalid split do nothing.
            BasicButton(
                text = stringResource(id = R.string.update),
                backgroundColor = if (isValid) basicColor else disabledBasicColor
            ) {
                if (isValid) {
                    // Today's local date is turned into a string by DateConverter and used as the
                    // key for the upserted ratio record.
                    val dateConverter = DateConverter()
                    val today = LocalDate.now()
                    val todayString = dateConverter.localDateToString(today)
                    // The dated record is written before the three data store values, and both use
                    // the same truncated percentages.
                    userProfileViewModel.upsertUserMacroRatio(todayString, updatedData)
                    dataStoreViewModel.saveCarbPer(carbSliderState.toInt())
                    dataStoreViewModel.saveProteinPer(proteinSliderState.toInt())
                    dataStoreViewModel.saveFatPer(fatSliderState.toInt())
                    // Leaves the screen right after starting the saves, without waiting for them
                    // to finish.
                    navController.popBackStack()
                }
            }

            Text(
                text = stringResource(id = R.string.reset_to_default),
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .noRippleClickable {
                        // The defaults 5 + 25 + 70 add up to 100, so a reset makes Update enabled,
                        // but nothing is stored until Update is clicked.
                        carbSliderState = 5f
                        proteinSliderState = 25f
                        fatSliderState = 70f
                    },
                color = basicColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )

        }
    }
}

/**
 * Declared on RowScope so weight(1f) can give the three summary columns equal widths in the parent
 * row. Each column shows the title, calories, grams and percentage as already computed by the
 * caller.
 */
@Composable
fun RowScope.MacronutrientGoalItem(
    title : String,
    titleColor : Color,
    cal : Int,
    gram : Int,
    per : Int){
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier = Modifier,
            color = titleColor,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        Text(
            text = "$cal cal",
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium))
        )
        Text(
            text = "$gram gram",
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium))
        )
        Text(
            text = "$per%",
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium))
        )
    }
}

/**
 * Stateless: the caller owns the value and gets every change through onValueChange. The slider
 * covers 0 to 100 with no steps, so it reports fractional values that the label and the screen
 * truncate.
 */
@Composable
fun MacronutrientGoalSliderItem(
    title : String,
    color : Color,
    sliderValue : Float,
    onValueChange : (Float)->Unit
){

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The lambda only forwards the raw float; any rounding is left to the caller.
            Slider(
                value = sliderValue,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.weight(0.85f),
                valueRange = 0f..100f,
                colors = SliderDefaults.colors(
                    thumbColor = color,
                    activeTrackColor = color,
                    inactiveTrackColor = inactiveSliderColor
                )
            )
            // Takes 15% of the row width next to the 85% slider, and shows the truncated value, so
            // 24.99 is displayed as 24%.
            Text(
                text = "${sliderValue.toInt()}%",
                modifier = Modifier.weight(0.15f),
                color = color,
                fontSize = 14.sp,
                textAlign = TextAlign.End,
                fontFamily = FontFamily(Font(R.font.gotham_medium))
            )
        }
    }

}
