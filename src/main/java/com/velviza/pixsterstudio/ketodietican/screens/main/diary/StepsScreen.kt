/*
 * Lets the user log a step count for the picked date and saves it through StepsViewModel. The step
 * and distance fields live in local Compose state, and the calorie figure is recomputed from the
 * step text on every recomposition. Tapping the add button builds a StepsData, raises a capped
 * custom-step counter in DataStoreViewModel and upserts the record. The screen then watches
 * stepsFlow: a failure shows a toast, loading draws an overlay, and success pops back and clears
 * the flow.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.StepsData
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextField
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel
import java.time.LocalDate

@Composable
fun StepsScreen(
    navController: NavHostController,
    stepsViewModel: StepsViewModel,
    dataStoreViewModel: DataStoreViewModel,
    pickedDate: LocalDate
) {
    val context = LocalContext.current
    // Kept as a State rather than delegated, so its value is read only at the end of the
    // composable, after the form has been laid out.
    val saveStep = stepsViewModel.stepsFlow.collectAsState()
    val customStepCount by dataStoreViewModel.customStepCount.collectAsState()
    val gender by dataStoreViewModel.userGender.collectAsState()

    // Raw text from the steps field. It drives the calorie figure, the button colour and the saved
    // step count.
    var stepInputValue by remember {
        mutableStateOf("")
    }
    var distanceInputValue by remember {
        mutableStateOf("")
    }
    // Overwritten on each recomposition as the step count times 0.04, truncated. For example, 2500
    // steps gives 100 and 30 steps gives 1; empty text or "." gives 0.
    var totalCalories by remember {
        mutableIntStateOf(0)
    }

    // Calories
    totalCalories = if (stepInputValue != "" && stepInputValue != ".") (stepInputValue.toInt() * 0.04).toInt() else 0

    val focusManager = LocalFocusManager.current

    Column(
        Modifier
            .fillMaxSize()
            .background(mainBackGroundColor)
            .imePadding()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The back arrow logs an analytics event before popping the back stack.
        ScreenHeader(title = stringResource(R.string.steps),
            onBackClick = {
                EventsHelper.analytics("home_diary_steps_back")
                navController.popBackStack()
            })
        Column(Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .clip(shape = RoundedCornerShape(20.dp))
            .background(Color.White)
            .padding(top = 30.dp, bottom = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // Picks one of two glyph strings: the first when gender is exactly "Male", the second
            // for any other value, including empty.
            Text(
                text = if(gender == "Male"){"\uD83C\uDFC3"}else{"\uD83C\uDFC3\u200D♀\uFE0F"},
                fontSize = 50.sp
            )
            Text(
                text = "$totalCalories ${stringResource(R.string.cal)}",
                color = fontBlack,
                fontSize = 30.sp,
                fontFamily = FontFamily(Font(R.font.gotham_bold)),
            )
            Text(
                text = stringResource(R.string.str_calories_earned_per_hours),
                fontSize = 10.sp,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
            )
        }
        // Steps are required. Each edit goes through FormatConverter.noDecimalInput with 5 before
        // it replaces stepInputValue, so both the calories and the button react at once.
        TitleWithTextField(
            title = stringResource(id = R.string.step__),
            value = TextFieldValue(stepInputValue, TextRange(stepInputValue.length)),
            placeHolder = stringResource(id = R.string.required),
            keyboardType = KeyboardType.Number,
            onValueChange = { stepInputValue = FormatConverter.noDecimalInput(it.text,5) }
        )
        // Distance is optional; when left empty, a value is derived from the steps when saving.
        TitleWithTextField(
            title = stringResource(id = R.string.str_distance_km),
            value = TextFieldValue(distanceInputValue, TextRange(distanceInputValue.length)),
            placeHolder = stringResource(id = R.string.optional),
            keyboardType = KeyboardType.Number,
            onValueChange = { distanceInputValue = FormatConverter.noDecimalInput(it.text,5) }
        )
        // A weighted spacer takes up the leftover height, so the add button sits at the bottom of
        // the column.
        Spacer(modifier = Modifier.weight(1f))
        // Only the colour marks the button as disabled. The onClick guard is what actually ignores
        // taps while the steps field is empty.
        BasicButton(
            text = stringResource(R.string.add),
            backgroundColor = if (stepInputValue != "") basicColor else disabledBasicColor,
            cornerRadius = 15.dp,
            onClick = {
                if (stepInputValue != "") {
                    // Clears focus first, so the keyboard and its ime padding are gone before the
                    // result branch takes over the screen.
                    focusManager.clearFocus()
                    // The stored counter stops rising at 4: at a value of 3 it saves 4, and at 4
                    // or above nothing is written.
                    if (customStepCount<4 ){
                        dataStoreViewModel.saveCustomStepCount(customStepCount + 1)
                    }
                    // When distance is empty it becomes steps divided by 1312.335958; for example,
                    // 2624 steps gives about 2.0. Calories are the totalCalories value already
                    // computed for this composition.
                    val stepsData = StepsData(stepInputValue.toInt(),
                        DateUtil.convertLocalDateToTimestamp(pickedDate) ,
                        null,
                        totalCalories,
                        if (distanceInputValue != "") distanceInputValue.toDouble()
                        else stepInputValue.toInt() / 1312.335958)
                    stepsViewModel.upsertUserStepsDetails(stepsData, "CustomSteps", "c")
                }
            })
    }
    // Renders from the latest stepsFlow value, and nothing is drawn while it is null.
    saveStep.value?.let {
        when (it) {
            is Resource.Failure -> {
                // Keyed on Unit, so the toast fires once each time this branch enters composition,
                // not on every recomposition.
                LaunchedEffect(Unit) {
                    Toast.makeText(context, it.exception.message, Toast.LENGTH_SHORT).show()
                }
            }

            Resource.Loading -> {
                // Drawn after the Column, so it is composed on top of the form while the upsert
                // runs.
                LoaderComposable()
            }

            is Resource.Success -> {
                LaunchedEffect(Unit) {
                    navController.popBackStack()
                    // Resets the flow after leaving the screen, so a reopened StepsScreen does not
                    // find the old Success and pop back at once.
                    stepsViewModel.clearDataFlow()
                }
            }
        }
    }
}
