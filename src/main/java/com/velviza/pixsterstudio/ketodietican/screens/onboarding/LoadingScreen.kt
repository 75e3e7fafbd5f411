/*
 * Shows the last onboarding screen, which runs for about ten seconds with a progress ring and a
 * rotating title while it saves the collected profile, then opens MainActivity in a fresh task.
 * The composable body reads macro percentages and allowance from DataStoreViewModel and the
 * profile lists from UserProfileViewModel, then builds a macro map and a BMR value and fills in
 * missing goal weight and water intake on the passed userProfile. A single LaunchedEffect then
 * starts parallel coroutines: delayed profile and first-weight writes for the signed-in uid,
 * immediate DataStore writes, the pager cycler, the percent counter, and the delayed navigation.
 * The percent state drives both the ring sweep and the number inside it.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Intent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.DateConverter
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.VerticalPager
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.google.firebase.Timestamp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlin.math.abs

@OptIn(ExperimentalPagerApi::class)
@Composable
fun LoadingScreen(
    authViewModel: AuthViewModel,
    dataStoreViewModel: DataStoreViewModel,
    userProfileViewModel: UserProfileViewModel,
    userProfile: UserProfile,
) {
    val context = LocalContext.current
    // This call sits in the composable body, so it runs again on every recomposition and writes
    // the same true value each time.
    dataStoreViewModel.saveOnBoardingState(true)
    // These are collected as State so the effect coroutines read the value current at the moment
    // they run, not the one from the first composition.
    val launchCount = dataStoreViewModel.launchCount.collectAsState()

    val carbPer = dataStoreViewModel.carbPer.collectAsState()
    val fatPer = dataStoreViewModel.fatPer.collectAsState()
    val proteinPer = dataStoreViewModel.proteinPer.collectAsState()
    val manualDailyAllowance = dataStoreViewModel.manualDailyAllowance.collectAsState()


    val allergy = userProfileViewModel.allergy.collectAsState()
    val dietPreferences = userProfileViewModel.dietPreferences.collectAsState()
    val foodPreference = userProfileViewModel.foodPreference.collectAsState()
    // Sums three Calculation results. Each is fed the same manual daily allowance, its own macro
    // percentage and the profile's carb tracking mode.
    val caloriesGram = Calculation().carbs(manualDailyAllowance.value, carbPer.value, userProfile.carbTracking) +
            Calculation().protein(
                manualDailyAllowance.value,
                proteinPer.value, userProfile.carbTracking) + Calculation().fat(
                manualDailyAllowance.value, fatPer.value, userProfile.carbTracking)
    val macroRatioDate = DateConverter().localDateToString(LocalDate.now())

    // Both MaintainCalories and totalCalories hold the manual allowance. These key strings are
    // passed unchanged to addUserProfile together with today's date string. The map is remembered,
    // so each composition refills the one the effect below saves, once the split below is stored.
    val macroRatio = remember { HashMap<String, Any>() }
    macroRatio["MaintainCalories"] = manualDailyAllowance.value
    macroRatio["caloriesGram"] = caloriesGram
    macroRatio["carbPercentage"] = carbPer.value
    macroRatio["fatPercentage"] = fatPer.value
    macroRatio["proteinPercentage"] = proteinPer.value
    macroRatio["totalCalories"] = manualDailyAllowance.value

    val titleList = listOf(
        "Calculating your daily CARBS...",
        "Calculating your daily CALORIES...",
        "Calculating your daily WATER INTAKE...",
        "You're all set for your Keto Journey with us!"
    )

    var pagerState = rememberPagerState()


    // This remembered instance is also the LaunchedEffect key, so the effect starts once when the
    // screen enters composition and does not restart on recomposition.
    val animatable = remember {
        Animatable(0f)
    }
    // Starts at 1 and is raised to 100 by the counter coroutine.
    var percent by remember {
        mutableFloatStateOf(1f)
    }

    // This second UserProfileViewModel comes from Hilt and performs the profile write. The
    // userProfileViewModel parameter only supplies the allergy and preference lists.
    val profileViewModel = hiltViewModel<UserProfileViewModel>()
    val weightDataViewModel = hiltViewModel<WeightDataViewModel>()

    // A goal weight of zero counts as unset, and the start weight is copied in. For example, a
    // start of 80 kg with goal 0.0 saves a goal of 80 kg. This runs before the effect reads
    // userProfile, so both the remote save and DataStore see the filled value.
    if (userProfile.goalWeightInKg == 0.0) {
        userProfile.goalWeightInKg = userProfile.startWeightInKg
        userProfile.goalWeightInLb = userProfile.startWeightInLb
    }
    // Height is converted from metres to centimetres, so 1.75 becomes 175.0. This uses
    // currentWeightInKg, while the other saved weights use startWeightInKg.
    val bmr = Calculation().bmr(
        userProfile.gender,
        userProfile.heightInM * 100,
        userProfile.currentWeightInKg,
        userProfile.age
    )
    userProfile.dailyWaterIntake = userProfile.startWeightInKg / 30
    // All child launches run at the same time. Leaving composition cancels them, so if the screen
    // leaves before 5 s, neither the profile nor the first weight is written.
    LaunchedEffect(animatable) {

        launch {
            delay(5000)
            // With no current user, both remote writes are skipped, but the DataStore writes below
            // still happen.
            authViewModel.currentUser?.let {
                profileViewModel
                    .addUserProfile(
                        userProfile,
                        allergy.value,
                        dietPreferences.value,
                        foodPreference.value,
                        macroRatioDate,
                        macroRatio,
                        it.uid
                    )
            }

            authViewModel.currentUser?.let {
                // The entry is dated at local midnight of today. Weights are rounded to two
                // decimals before saving.
                val data = WeightData(
                    date = Timestamp(
                        Date.from(
                            LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()
                        )
                    ),
                    weight_kg = FormatConverter.twoDecimalDouble(userProfile.startWeightInKg),
                    weight_lbs = FormatConverter.twoDecimalDouble(userProfile.startWeightInLb)
                )
                weightDataViewModel.addFirstWeight(
                    "Android", data, it.uid
                )

            }

        }

        launch {
            // These DataStore writes start at once, without the 5 s delay used for the profile
            // save.
            val goal = userProfile.goal
            dataStoreViewModel.saveGoal(goal)
            dataStoreViewModel.saveGender(userProfile.gender)
            dataStoreViewModel.saveAge(userProfile.age)
            dataStoreViewModel.saveHeightInCm(userProfile.heightInM * 100)
            dataStoreViewModel.saveHeightUnit(userProfile.heightUnit)
            dataStoreViewModel.saveWeightInKg(userProfile.startWeightInKg)
            dataStoreViewModel.saveWeightInLbs(userProfile.startWeightInLb)
            dataStoreViewModel.saveWeightUnit(userProfile.weightUnit)
            dataStoreViewModel.saveGoalWeightInKg(userProfile.goalWeightInKg)
            dataStoreViewModel.saveGoalWeightInLbs(userProfile.goalWeightInLb)
            dataStoreViewModel.saveCarbType(userProfile.carbTracking)
            dataStoreViewModel.saveBMR(bmr)
            // Stores a fixed 5/25/70 split, which totals 100; macroRatio takes it up when the screen
            // recomposes with the stored values, before the profile save 5 s later.
            dataStoreViewModel.saveCarbPer(5)
            dataStoreViewModel.saveProteinPer(25)
            dataStoreViewModel.saveFatPer(70)
            dataStoreViewModel.saveManualDailyAllowance(manualDailyAllowance.value)
            dataStoreViewModel.saveCalorieDeficit(userProfile.calorieDeficite)
            val waterNeed = userProfile.startWeightInKg / 30
            // The Double is stored as text, so 3.0 becomes "3.0".
            dataStoreViewModel.saveWaterNeed(waterNeed.toString())
            dataStoreViewModel.savePlatform("Android")
            dataStoreViewModel.saveTimerPremiumVisited(false)
            // The count only increases while it is below 3, so the stored count stops at 3.
            if (launchCount.value < 3) {
                dataStoreViewModel.saveLaunchCount(launchCount.value + 1)
            }
        }

        launch {
            // Cycle through the titles until the screen leaves
            while (true) {
                // Waits 2501 ms per step. The modulo by pageCount (4) sends page 3 back to page 0.
                delay(2500 + 1)
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
            }
        }

        launch {
            // 99 steps of 100 ms take about 9.9 s, which finishes close to the 10 s tween and the
            // 10001 ms navigation delay.
            while (percent < 100f) {
                percent += 1f
                delay(100)
            }
        }

        launch {
            animatable.animateTo(1f, animationSpec = tween(durationMillis = 10000, easing = LinearEasing))
        }

        launch {
            // Waits one millisecond longer than the 10000 ms tween, so navigation happens just
            // after the animation ends.
            delay(10001)
            val loginIntent = Intent(context.applicationContext, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK starts MainActivity as the root of a fresh task.
            // Back then cannot return to the onboarding screens.
            loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(loginIntent)
        }
    }
    // Smooths the one-unit jumps in percent, so the arc sweeps smoothly while the label shows the
    // raw value.
    val animate by animateFloatAsState(percent)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(basicBackgroundColor)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.str_processing_your_plan),
            modifier = Modifier.padding(top = 30.dp),
            color = Color.Black,
            fontSize = 26.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            textAlign = TextAlign.Center
        )
        Box(modifier = Modifier
            .padding(top = 120.dp, bottom = 18.dp)
            .size(170.dp)
            .drawBehind {
                // The sweep is 3.6 degrees per percent, so 50 gives 180° and 100 gives a full
                // 360°. The arc starts at 0°, the three o'clock position.
                drawArc(
                    color = basicColor,
                    startAngle = 0f,
                    sweepAngle = 3.6f * animate,
                    useCenter = false,
                    style = Stroke(
                        width = 15f,
                        cap = StrokeCap.Round
                    )
                )
            },
            contentAlignment = Alignment.Center
        ) {
            // The 7 dp inset leaves a gap between the filled circle and the arc stroke drawn
            // behind the outer box.
            Box(modifier = Modifier
                .matchParentSize()
                .padding(7.dp)
                .clip(CircleShape)
                .background(basicColor),
                contentAlignment = Alignment.Center
            ) {
                // Shows the raw percent rather than the animated value, formatted by
                // loadingScreenDigitFormat.
                Text(
                    text = FormatConverter.loadingScreenDigitFormat(percent) + "%",
                    color = Color.White,
                    fontSize = 40.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_medium)),
                    textAlign = TextAlign.Center
                )
            }
        }

        Text(
            text = stringResource(R.string.str_get_ready_for_your),
            color = Color.Black,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_book)),
            textAlign = TextAlign.Center
        )

        // The goal is matched ignoring case. Any other value, including an empty string, falls
        // through to "Build Muscle Journey".
        val goal = userProfile.goal.lowercase()
        Text(
            text =  if (goal == "lose weight") "Lose Weight Journey"
            else if (goal == "maintain weight") "Maintain Weight Journey"
            else "Build Muscle Journey",
            color = Color.Black,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            textAlign = TextAlign.Center
        )


        Spacer(modifier = Modifier.weight(1f))
        Box(
            contentAlignment = Alignment.Center,
        ) {

            val avatarSize = 195.dp

            // A count of 4 must match the size of titleList, because each page indexes
            // titleList[page] directly.
            VerticalPager(
                count = 4,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(avatarSize),
                state = pagerState,
                contentPadding = PaddingValues(vertical = 70.dp),
            ) { page ->
                // Just like LazyColumn items, this is a composable scope
                // So, this is like an item for LazyColumn.
                Text(
                    text = titleList[page],
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            // The offset is the page's distance from the settled position. At 0
                            // the scale is 1.0 and alpha 0.7. At 0.5 the scale is 0.925 and alpha
                            // 0.6. At 1 or more the scale is 0.85 and alpha 0.5.
                            val point = abs(calculateCurrentOffsetForPage(page))
                            val lerpPoint = lerp(0.85f, 1.0f, 1 - point.coerceIn(0f, 1f))
                            scaleY = lerpPoint
                            scaleX = lerpPoint
                            alpha =
                                lerp(
                                    0.5f,
                                    0.7f,
                                    1 - point.coerceIn(0f, 1f)
                                )
                        },
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                    textAlign = TextAlign.Center
                )
            }
        }

    }
}
