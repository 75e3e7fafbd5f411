/*
 * Lets the user log a new exercise entry or edit an existing one for a diary day. It reads the
 * selected exercise from ExerciseViewModel and the user's bmr, platform and tracking flags from
 * DataStoreViewModel. As a duration in minutes is typed, it recomputes the calories and an
 * intensity label from the exercise's MET. The button builds a TrackActivity or a TrackActivityiOS
 * record, chosen by the stored platform string, and for new entries also adds a recent-activity
 * record. The ViewModel's trackActivityFlow then decides the outcome: a loader while loading, a
 * toast on failure, and back navigation plus clearDataFlow on success. The action value "update"
 * switches between editing (delete icon, exercise.id passed) and adding (empty id).
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.ActivityRecent
import com.velviza.pixsterstudio.ketodietican.data.model.TrackActivity
import com.velviza.pixsterstudio.ketodietican.data.model.TrackActivityiOS
import com.velviza.pixsterstudio.ketodietican.screens.customviews.LoaderComposable
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.ScreenHeader
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithOutlineTextField
import com.velviza.pixsterstudio.ketodietican.ui.theme.BasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.DisabledBasicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.MainBackGroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.PostTextColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.util.Resource
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.ExerciseViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import kotlin.math.roundToInt

/**
 * pickedDate is the diary day and is used only as the date of Android-format records. On success
 * this screen pops one back-stack entry when editing and two when adding, so navController must
 * hold at least that many entries above the destination.
 */
@Composable
fun TrackEditActivityScreen(
    navController: NavHostController,
    exerciseViewModel: ExerciseViewModel,
    pickedDate: LocalDate,
    dataStoreViewModel: DataStoreViewModel
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val exercise by exerciseViewModel.selectExercise.collectAsState()
    val isActivityTrack by dataStoreViewModel.isActivityTrack.collectAsState()
    val isActivityRating by dataStoreViewModel.isActivityRating.collectAsState()
    val bmr by dataStoreViewModel.bmr.collectAsState()
    val platform by dataStoreViewModel.platform.collectAsState()
    val appLanguage by dataStoreViewModel.appLanguage.collectAsState()
    val trackActivityState by exerciseViewModel.trackActivityFlow.collectAsState()
    val action by exerciseViewModel.action.collectAsState()

    // Seeded from exercise.duration only at first composition. Because remember has no key, a
    // later change of the selected exercise does not reset the text field.
    var minuteInputValue by remember { mutableStateOf(exercise.duration) }
    var calories by remember { mutableIntStateOf(0) }
    // Recomputed on every recomposition from the current text. An empty field gives 0 instead of
    // reaching toFloat on an empty string. Otherwise the minutes are rounded to an Int and passed
    // with bmr and MET to Other().activityCalories; for example, "45" is passed as 45 minutes.
    calories = if (minuteInputValue == "") {
        0
    } else {
        Other().activityCalories(bmr, exercise.met, minuteInputValue.toFloat().roundToInt())
    }
    // MET at or below 3.0 is light, strictly between 3.0 and 6.0 is moderate, and 6.0 or more is
    // high. For example, MET 3.5 gives moderate and MET 6.0 gives high. The result is a localized
    // string, which the click handler maps back to fixed labels.
    val intensityText = if (exercise.met <= 3.0f) {
        stringResource(id = R.string.light_intensity)
    } else if (exercise.met > 3.0f && exercise.met < 6.0f) {
        stringResource(id = R.string.moderate_intensity)
    } else {
        stringResource(id = R.string.high_intensity)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MainBackGroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The delete icon shows only when editing. deleteActivity gets "Activity_track" when
        // platform is exactly "Android" or "android", and "ActivityTrack" for any other value.
        ScreenHeader(
            title = stringResource(id = R.string.track_activity),
            icon = R.drawable.del,
            showIcon = action == "update",
            onBackClick = {
                navController.popBackStack()
            },
            onIconClick = {
                exerciseViewModel.deleteActivity(
                    exercise.id,
                    if (platform != "Android" && platform != "android") "ActivityTrack" else "Activity_track"
                )
            }
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Card with the emoji and the calorie figure; the figure follows calories, so it
            // changes as the user types.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp)
                    .clip(shape = RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .padding(top = 30.dp, bottom = 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = exercise.emoji,
                    fontSize = 35.sp
                )
                Text(
                    text = "$calories ${stringResource(id = R.string.cal)}",
                    color = PostTextColor,
                    fontSize = 30.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
                Text(
                    text = stringResource(id = R.string.str_calories_burned_per_hour),
                    color = PostTextColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book))
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = exercise.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 17.dp),
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = intensityText,
                    color = BasicColor,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium))
                )
            }
            // A change is accepted only when the raw text is at most three characters long.
            // Accepted text is passed through FormatConverter.noDecimalInput before it is stored,
            // and longer input leaves the previous value in place.
            TitleWithOutlineTextField(
                title = stringResource(id = R.string.duration),
                inputValue = minuteInputValue,
                placeHolder = "0",
                keyboardType = KeyboardType.Number,
                onInputValueChange = {
                    if (it.length <= 3) {
                        minuteInputValue = FormatConverter.noDecimalInput(it)
                    }
                }
            )
        }
        // Takes all remaining height in the outer Column, which pushes the button to the bottom of
        // the screen.
        Spacer(modifier = Modifier.weight(1f))
        val buttonText = if (action == "update") {
            R.string.update
        } else {
            R.string.track
        }
        // The colour only signals an empty duration. The button stays clickable, and the click
        // handler does its own empty check.
        BasicButton(
            text = stringResource(id = buttonText),
            backgroundColor = if (minuteInputValue == "") {
               DisabledBasicColor
            } else BasicColor,
            cornerRadius = 15.dp,
            onClick = {
                // An empty duration falls through to the branch below, which shows the hint toast
                if (action == "update" && minuteInputValue != "") {
                    // Only the two spellings "Android" and "android" count as Android; any other
                    // platform string, such as "iOS", takes the TrackActivityiOS branch.
                    if (platform == "Android" || platform == "android") {
                        // Editing passes exercise.id as the first argument, while adding passes an
                        // empty string. The localized intensityText is compared with the same
                        // resources read through context, so the record stores one of three fixed
                        // English labels whatever the app language. minuteInputValue is known to
                        // be non-empty here, so toInt gets digits.
                        exerciseViewModel.trackActivity(
                            exercise.id,
                            TrackActivity(
                                type = "D",
                                name = exercise.name,
                                intensity = if (intensityText == context.getString(R.string.light_intensity)) {
                                    "light intensity"
                                } else if (intensityText == context.getString(R.string.moderate_intensity)) {
                                    "Moderate intensity"
                                } else "High intensity",
                                tag_id = "",
                                duration_min = minuteInputValue.toInt(),
                                met = exercise.met.toDouble(),
                                date = DateUtil.localDateToActivityDate(pickedDate),
                                nf_calories = calories.toDouble(),
                                emoji = exercise.emoji
                            )
                        )
                    } else {
                        // Unlike the Android record, this one is dated with the current day
                        // formatted as dd/MM/yyyy instead of pickedDate. It stores duration as a
                        // Double and calories as an Int.
                        exerciseViewModel.trackActivityiOS(
                            exercise.id,
                            TrackActivityiOS(
                                date = SimpleDateFormat("dd/MM/yyyy").format(Date()),
                                name = exercise.name,
                                calories = calories,
                                duration = minuteInputValue.toDouble(),
                                emoji = exercise.emoji,
                                intensity = if (intensityText == context.getString(R.string.light_intensity)) {
                                    "light intensity"
                                } else if (intensityText == context.getString(R.string.moderate_intensity)) {
                                    "Moderate intensity"
                                } else "High intensity",
                                mets = exercise.met
                            )
                        )
                    }
                } else {
                    // This branch covers adding, and also editing with an empty duration; in both
                    // cases an empty field skips all saving and shows the toast below.
                    if (minuteInputValue != "") {
                        // The flag is set only when both isActivityTrack and isActivityRating are
                        // still false. Once either is true, this stored setting is left unchanged.
                        if (!isActivityTrack && !isActivityRating) {
                            dataStoreViewModel.saveIsActivityTrack(true)
                        }
                        if (platform == "Android" || platform == "android") {
                            // userId is an empty string because a new entry has no existing id to
                            // pass.
                            exerciseViewModel.trackActivity(
                                activityId = "",
                                activity = TrackActivity(
                                    type = "D",
                                    name = exercise.name,
                                    intensity = if (intensityText == context.getString(R.string.light_intensity)) {
                                        "light intensity"
                                    } else if (intensityText == context.getString(R.string.moderate_intensity)) {
                                        "Moderate intensity"
                                    } else "High intensity",
                                    tag_id = "",
                                    duration_min = minuteInputValue.toInt(),
                                    met = exercise.met.toDouble(),
                                    date = DateUtil.localDateToActivityDate(pickedDate),
                                    nf_calories = calories.toDouble(),
                                    emoji = exercise.emoji
                                )
                            )
                        } else {
                            exerciseViewModel.trackActivityiOS(
                                "",
                                TrackActivityiOS(
                                    date = SimpleDateFormat("dd/MM/yyyy").format(Date()),
                                    name = exercise.name,
                                    calories = calories,
                                    duration = minuteInputValue.toDouble(),
                                    emoji = exercise.emoji,
                                    intensity = if (intensityText == context.getString(R.string.light_intensity)) {
                                        "light intensity"
                                    } else if (intensityText == context.getString(R.string.moderate_intensity)) {
                                        "Moderate intensity"
                                    } else "High intensity",
                                    mets = exercise.met
                                )
                            )
                        }
                        // Runs for new entries only, after the track call. The recent record
                        // always stores duration "30" and calories computed for 30 minutes,
                        // whatever was typed. It keeps the localized intensityText and converts
                        // MET through Double to text, so 3.5f becomes "3.5". platform is passed
                        // through unchanged.
                        exerciseViewModel.addRecentActivity(
                            platform,
                            ActivityRecent(
                                date = SimpleDateFormat("dd/MM/yyyy").format(Date()),
                                name = exercise.name,
                                emoji = exercise.emoji,
                                duration = "30",
                                intensity = intensityText,
                                mets = exercise.met.toDouble().toString(),
                                calories = Other().activityCalories(bmr, exercise.met, 30).toString()
                            )
                        )
                    } else {
                        // Shown only when adding with an empty duration field.
                        Toast.makeText(context, "Enter minute value", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
    }
    // Composed after the Column, so the loader is drawn after the screen content. A null state
    // renders nothing extra.
    trackActivityState?.let { response ->
        when (response) {
            Resource.Loading -> {
                // Logs on every recomposition while the state is Loading, not just once.
                Log.d("Track Activity", "Loading...")
                LoaderComposable()
            }

            is Resource.Failure -> {
                // Keyed on Unit, so the toast shows once while this branch stays in composition,
                // not on every recomposition.
                LaunchedEffect(key1 = Unit) {
                    Toast.makeText(context, response.exception.message, Toast.LENGTH_SHORT).show()
                    exerciseViewModel.clearDataFlow()
                }
            }

            is Resource.Success -> {
                // Keyed on Unit, so the navigation runs once per entry into the Success branch.
                LaunchedEffect(key1 = Unit) {
                    if (action == "update") {
                        // Editing returns only to the previous screen.
                        navController.popBackStack()
                    } else {
                        // Adding leaves both this screen and the screen before it, so two entries
                        // are popped.
                        navController.popBackStack()
                        navController.popBackStack()
                    }
                    // Called after navigation so the Success value is cleared from
                    // trackActivityFlow once it has been handled.
                    exerciseViewModel.clearDataFlow()
                }
            }
        }
    }
}
