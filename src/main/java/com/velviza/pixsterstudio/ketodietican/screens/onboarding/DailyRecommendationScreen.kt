/*
 * Shows the onboarding step that turns the user's profile into a daily calorie goal and carb
 * allowance, and lets the user shift that goal with a percentage slider. On every composition,
 * DailyRecommendationScreen recomputes a base calorie figure from the profile, adds the slider's
 * percentage of it to get the goal, and derives grams of carbs, a weekly weight change and an
 * estimated goal date from the result. The slider position and visibility live in remembered state
 * shared by the slider, the back handler and the NEXT button. Leaving runs in two steps: first the
 * visibility target is set to false, then, once the exit animation has finished, a later
 * composition either pops back or saves the goal and navigates on. CustomRecommendationBox draws
 * the two fixed-size summary cards.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.lineBreakColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.linkColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.medicalDiscailmerColor
import com.velviza.pixsterstudio.ketodietican.util.Calculation
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import java.time.LocalDate
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Root composable of this step; it reads the profile once per composition, keeps its own slider
 * and visibility state, and writes the chosen calorie goal to the DataStore view model only when
 * the user presses NEXT.
 */
@SuppressLint("DefaultLocale", "UnrememberedMutableState", "RestrictedApi")
@Composable
fun DailyRecommendationScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfile: UserProfile,
) {

    // This scope and the context below are captured by the link click handlers further down, which
    // start activities from them.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Visibility starts false with a target of true, so the enter animations run on first display;
    // setting the target to false later plays the exit animations before the screen leaves.
    val splashVisibilityState = remember { MutableTransitionState(false).apply { targetState = true } }
    // Set once the settled exit has issued its navigation, so later passes do not repeat it.
    val exitHandled = remember { mutableStateOf(false) }


    // Records whether the exit was started by the system back gesture, so the post-animation
    // branch knows whether to pop the back stack or move forward.
    var moveBack by remember { mutableStateOf(false) }

    // Remembered, so the estimated goal date is always counted from the day the screen was first
    // composed, not from each recomposition.
    val currentDate by remember { mutableStateOf(LocalDate.now()) }


    /**--------------------------------*
     *        Units Conversion         *
     ----------------------------------*/

    val weightUnit = userProfile?.weightUnit

    // Weight Params
    val startWeightInKg = userProfile.startWeightInKg

    // Height Params
    val heightInM = userProfile.heightInM

    // Goal Weights
    val startWeightInLb = userProfile.startWeightInLb
    // Start and goal weights in pounds; their difference drives the goal date, which is why the
    // weekly change is also worked out in pounds.
    val goalWeightInLb = userProfile.goalWeightInLb

    // Gender and age are passed unchanged, together with height and start weight, to the BMR
    // calculation below.
    val gender = userProfile.gender
    val age = userProfile.age


    /**--------------------------------*
     *        REC. CALORIES            *
     ----------------------------------*/
    val bmr = Calculation().bmr(gender, heightInM * 100, startWeightInKg, age)
    // The BMR is multiplied by a fixed 1.2 factor and rounded up, e.g. a BMR of 1600 gives 1920.0,
    // and 1600.4 gives 1921.0.
    val tdee = (bmr * 1.2)
    val tdeeCalorie = ceil(tdee)


    // netCarb holds the base calorie figure, not grams; it is the 100% point of the slider.
    val netCarb = when (userProfile.carbTracking) {
        "NC" -> {
            // When carb tracking is "NC" the base drops by 100, so 1920 becomes 1820; any other
            // value, including "C", keeps the full figure.
            tdeeCalorie - 100
        }

        else -> {
            tdeeCalorie
        }
    }

    /**--------------------------------*
     *        Slider Calories Calculation        *
     ----------------------------------*/

    var calories by remember { mutableDoubleStateOf(netCarb) }

    // Fixed numerator used to derive the slider's starting percentage.
    val maxCarb = 50000.0

    // On the first composition calories still equals netCarb, so with a base of 1820, 50000 / 1820
    // ≈ 27.47 gives a start of 27; any base below about 1429 makes the ratio exceed 35 and the
    // start is capped at 35, the slider's edge.
    val maxPer1 = (maxCarb / calories)
    val roundedNumber = if (maxPer1 > 35.00) {
        35
    } else {
        (maxCarb / netCarb).toInt()

    }

    // Set only by the 1200-calorie floor below; from then on the slider refuses values under
    // minPer, which holds the raised slider position.
    var isMinPerEnable by remember { mutableStateOf(false) }
    var minPer by remember { mutableFloatStateOf(0f) }
    var sliderMin by remember { mutableFloatStateOf(-35f) }
    // The goal is lowercased before matching; building muscle starts the slider at +roundedNumber,
    // losing weight at −roundedNumber, and any other goal at 0.
    var goalPer = when (userProfile.goal.lowercase()) {
        "build muscle" -> {
            roundedNumber.toFloat()
        }

        "lose weight" -> {
            -roundedNumber.toFloat()
        }

        "maintain weight" -> {
            0f
        }

        else -> {
            0f
        }
    }
    // remember keeps the first value, so only the goalPer from the first composition seeds the
    // slider; later changes to goalPer don't move it.
    var sliderPosition by remember { mutableFloatStateOf(goalPer) }


    // One percent of the base calories, the unit of the slider
    val onePercentCalorie = netCarb / 100
    // With a base of 1820, each percent is 18.2 kcal, so a slider at −27 gives −491.4 and a goal
    // of 1328.6 kcal.
    val manCalIncDec = (sliderPosition * onePercentCalorie)
    // calories is overwritten from the slider on every composition, so its remembered initial
    // value only matters before this line first runs.
    calories = netCarb + manCalIncDec

    // recCal is the same goal value under another name and feeds only the carb figures.
    val recCal = calories

    val weight = (startWeightInLb - goalWeightInLb)

    // Carb calculation
    val netCarb1 = (recCal * 5) / 100
    // Carbs get 5% of the goal, and dividing by 4 kcal per gram gives grams: 1328.6 kcal gives
    // 66.43 kcal and then 16.6 g, shown as "16g".
    val carbs = netCarb1 / 4

    // Dividing the daily calorie change by 500 gives a weekly change in pounds, which is why the
    // kilogram text later multiplies the result by 0.45359237.
    val averageCalorie = 500


    // Any weight unit other than "lbs", including a null one, is labelled "Kg".
    val unit = if (weightUnit == "lbs") "Lbs" else "Kg"
    // Signed weekly change: −491.4 / 500 = −0.9828 before it goes through
    // FormatConverter.oneDecimalDouble; negative means loss, positive means gain.
    val weightToBeGainedLossed = FormatConverter.oneDecimalDouble(manCalIncDec / averageCalorie)

    // Label shown before the percentage; it starts from the stored goal, with "build muscle" shown
    // as "Gain Weight", and the slider replaces it whenever it moves.
    var userGoal by remember {
        mutableStateOf(
            when (userProfile.goal) {
                "build muscle" -> {
                    "Gain Weight"
                }

                else -> {
                    userProfile.goal
                }
            }
        )
    }

    // Both target and current state are false only after an exit animation has fully finished, so
    // this branch runs once per exit.
    if (!splashVisibilityState.targetState && !splashVisibilityState.currentState) {
        // The exitHandled flag ends later recompositions here, so they neither repeat the
        // navigation nor show the screen again.
        if (exitHandled.value) return
        exitHandled.value = true
        if (moveBack) {
            navController.popBackStack()
        } else {
            // The goal is saved before navigating; toInt drops the fraction, so 1328.6 is saved as
            // 1328.
            dataStoreViewModel.saveManualDailyAllowance(calories.toInt())
            // The slider percentage, not the calorie amount, is stored on the profile, e.g. −27.0
            // becomes −27.
            userProfile?.calorieDeficite = sliderPosition.toInt()
            navController.navigate(OnBoardingNav.MealPreference.route)
        }
        // Returning here skips building the rest of the screen while the navigation takes over.
        return
    }



    // Builds the small source line shown below the disclaimer note, alternating plain black spans
    // with link-coloured spans that carry their URL for the tap; all four pieces share the same
    // size and font.
    val annotatedString = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = basicBlackColor, fontSize = 10.sp, fontFamily = FontFamily(
                    Font(R.font.gotham_medium)
                )
            )
        ) {
            append(
                stringResource(id = R.string.please_visit) + " "
            )
        }

        pushStringAnnotation(tag = "URL", annotation = "https://www.ncbi.nlm.nih.gov")
        withStyle(
            SpanStyle(
                color = linkColor, fontSize = 10.sp, fontFamily = FontFamily(
                    Font(R.font.gotham_medium)
                )
            )
        ) {
            append(
                stringResource(id = R.string.www_ncbi_nlm_nih_gov)
            )
        }
        pop()
        withStyle(
            SpanStyle(
                color = basicBlackColor, fontSize = 10.sp, fontFamily = FontFamily(
                    Font(R.font.gotham_medium)
                )
            )
        ) {
            append(" & ")
        }
        pushStringAnnotation(tag = "URL", annotation = "https://www.hsph.harvard.edu")
        withStyle(
            SpanStyle(
                color = linkColor, fontSize = 10.sp, fontFamily = FontFamily(
                    Font(R.font.gotham_medium)
                )
            )
        ) {
            append(
                stringResource(id = R.string.www_hsph_harvard_edu)
            )
        }
        pop()
    }


    // Raise the slider until the calories goal is above 1200
    if (calories <= 1200.00) {
        // Each step adds one percent of the base; with a base of 1500 and the slider at −35 (975
        // kcal), i = 16 is the first to pass: 1500 + (−19 × 15) = 1215, so the slider becomes −19.
        // If no step up to 30 passes, nothing changes.
        for (i in 0..30) {
            if ((netCarb + (sliderPosition + i) * onePercentCalorie) > 1200) {
                sliderPosition += i.toFloat()
                // Writing sliderPosition during composition schedules another pass in which
                // calories, carbs and the weekly rate are recomputed from the raised value.
                goalPer = sliderPosition
                isMinPerEnable = true
                minPer = sliderPosition
                break
            }
        }
    }


    // Back doesn't navigate at once; it marks the exit as backward and starts the exit animation,
    // and the pop happens in the branch above once the animation ends.
    BackHandler {
        moveBack = true
        splashVisibilityState.targetState = false
    }


    // Keyed on Unit, so the view event is logged once each time this screen enters composition,
    // not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        EventsHelper.analytics("ob9_view")
    }


    // The outer fade-out waits 1000 ms so the children's own exit animations, delayed between 100
    // and 500 ms, can play before everything disappears.
    AnimatedVisibility(
        visibleState = splashVisibilityState,
        enter = fadeIn(),
        exit = fadeOut(animationSpec = tween(delayMillis = 1000))
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = basicBackgroundColor)
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {

            // weight(1f) gives the scrolling content all the height left over, so the NEXT button
            // below stays pinned at the bottom.
            Column(
                modifier = Modifier
                    .verticalScroll(
                        rememberScrollState()
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 1. Title
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 27.dp, bottom = 20.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    delayMillis = 100,
                                    durationMillis = 300,
                                    easing = LinearOutSlowInEasing
                                ),
                                initialOffsetY = { fullHeight ->
                                    fullHeight
                                }
                            ),
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 500,
                                    delayMillis = 500,
                                    easing = LinearOutSlowInEasing
                                ),
                                targetOffsetY = { fullHeight ->
                                    -fullHeight
                                }
                            )

                        )
                ) {
                    // The title slides up from below its own height on entry and leaves upward.
                    OnBoardingTitle(title = "Your Daily\nRecommendation")
                }

                // 2. Caloric Recommendation
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(
                        10.dp,
                        alignment = Alignment.CenterHorizontally
                    ),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both summary cards scale in together and scale out after a 300 ms delay.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier.animateEnterExit(
                            enter = scaleIn(),
                            exit = scaleOut(animationSpec = tween(delayMillis = 300))
                        )
                    ) {
                        // Decimals are cut off rather than rounded, so 16.6 shows as "16g"; the
                        // title reads "Total Carbs" only for tracking mode "C".
                        CustomRecommendationBox(
                            R.drawable.ic_net_carbs,
                            carbs.toString().substringBefore(".") + "g",
                            title = if (userProfile.carbTracking == "C") "Total Carbs" else "Net Carbs",
                            textColor = Color.White,
                            background = basicColor,
                        )
                    }

                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier.animateEnterExit(
                            enter = scaleIn(),
                            exit = scaleOut(animationSpec = tween(delayMillis = 300))
                        )
                    ) {
                        // The shadow sits on a wrapper whose 20 dp corner radius matches the
                        // card's own clip, so the shadow follows the rounded card.
                        Box(
                            modifier = Modifier.shadow(
                                elevation = 4.dp,
                                shape = RoundedCornerShape(20.dp)
                            )
                        ) {
                            // Unlike the carbs card, the calorie goal is rounded to the nearest
                            // whole number, so 1328.6 shows as 1329.
                            CustomRecommendationBox(
                                R.drawable.ic_calorie_goal_new,
                                calories.roundToInt().toString(),
                                "Calories Goal",
                                basicBlackColor,
                                Color.White,
                            )
                        }
                    }
                }

                // 3. No of Gain/Lost weight
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.animateEnterExit(
                        enter = slideInVertically(
                            initialOffsetY = { fullHeight ->
                                -fullHeight
                            },
                            animationSpec = tween(delayMillis = 100)
                        ),
                        exit = slideOutVertically(
                            targetOffsetY = { fullHeight ->
                                -fullHeight
                            },
                            animationSpec = tween(delayMillis = 400)
                        )
                    )
                ) {
                    // Three texts read as "<label> : <n>%Calories", with the percentage in the
                    // accent colour.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        horizontalArrangement = Arrangement.spacedBy(
                            2.dp,
                            alignment = Alignment.CenterHorizontally
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "$userGoal :",
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold))
                        )
                        // toInt truncates toward zero; the slider only rests on whole values, so
                        // nothing is lost here.
                        Text(
                            text = " ${sliderPosition.toInt()}%",
                            color = basicColor,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold))
                        )
                        Text(
                            text = "Calories",
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_bold))
                        )
                    }
                }

                // 4. Slider for calories' weight estimation
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.animateEnterExit(
                        enter = slideInVertically(
                            initialOffsetY = { fullHeight ->
                                -fullHeight
                            },
                            animationSpec = tween(delayMillis = 200)
                        ),
                        exit = slideOutVertically(
                            targetOffsetY = { fullHeight ->
                                -fullHeight
                            },
                            animationSpec = tween(delayMillis = 300)
                        )
                    )
                ) {
                    // A range of −35 to 35 with 69 intermediate steps gives 71 stops one percent
                    // apart, so sliderPosition always holds a whole number.
                    Slider(
                        value = sliderPosition,

                        onValueChange = {
                            if (isMinPerEnable) {
                                // While the 1200 floor is active, dragging below minPer pins the
                                // slider at minPer instead of following the finger.
                                if (it < minPer) {
                                    sliderPosition = minPer
                                } else {
                                    sliderPosition = it
                                }
                            } else {
                                sliderPosition = it
                            }
                            userGoal = when {
                                // The label follows only the sign of the slider, whatever the
                                // stored goal is.
                                sliderPosition > 0 -> "Gain Weight"
                                sliderPosition < 0 -> "Lose weight"
                                else -> "Maintain weight"
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 40.dp),

                        valueRange = -35f..35f,
                        steps = 69,
                        onValueChangeFinished = {
                            goalPer = sliderPosition
                        },

                        colors = SliderDefaults.colors(
                            thumbColor = basicColor,
                            activeTrackColor = basicColor,
                            disabledThumbColor = basicColor,
                            activeTickColor = Color.Transparent,
                            inactiveTickColor = Color.Transparent,
                            inactiveTrackColor = lineBreakColor,
                            disabledActiveTrackColor = lineBreakColor,
                            disabledInactiveTrackColor = lineBreakColor,
                        ),
                    )
                }


                Spacer(modifier = Modifier.padding(vertical = 5.dp))

                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier.animateEnterExit(
                        enter = slideInVertically(
                            initialOffsetY = { fullHeight ->
                                -fullHeight
                            },
                            animationSpec = tween(delayMillis = 300)
                        ),
                        exit = slideOutVertically(
                            targetOffsetY = { fullHeight ->
                                -fullHeight
                            },
                            animationSpec = tween(delayMillis = 200)
                        )
                    )
                ) {
                    // The sentence depends on the slider's sign; both the gain and loss cases
                    // print the absolute weekly amount, so the direction comes from the verb
                    // alone.
                    val lossGainText = when {
                        sliderPosition == 0f -> {
                            buildAnnotatedString {
                                append("At this calories goal, we predict that you will Maintain Weight.")
                            }
                        }

                        sliderPosition > 0f -> {
                            buildAnnotatedString {
                                append("At this calories goal, we predict that you will Gain")
                                withStyle(
                                    SpanStyle(
                                        color = basicColor,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    // For kilograms the pound figure is converted again, e.g. 1.0
                                    // lb × 0.45359237 ≈ 0.45 kg, then trimmed by the same
                                    // one-decimal formatter.
                                    append(
                                        " ${
                                            abs(
                                                if (weightUnit == "lbs") {
                                                    weightToBeGainedLossed
                                                } else {
                                                    FormatConverter.oneDecimalDouble(weightToBeGainedLossed * 0.45359237)
                                                }
                                            )
                                        } $unit "
                                    )
                                }
                                // The trailing text stays outside the highlighted span, so only
                                // the amount and unit are bold and coloured.
                                append("per week.")
                            }
                        }

                        else -> {
                            buildAnnotatedString {
                                append("At this calories goal, we predict that you will Lose")
                                withStyle(
                                    SpanStyle(
                                        color = basicColor,
                                        fontWeight = FontWeight.Bold
                                    )
                                ) {
                                    append(
                                        " ${
                                            abs(
                                                if (weightUnit == "lbs") {
                                                    weightToBeGainedLossed
                                                } else {
                                                    FormatConverter.oneDecimalDouble(0.45359237 * weightToBeGainedLossed)
                                                }
                                            )
                                        } $unit "
                                    )
                                }
                                append("per week.")
                            }
                        }
                    }

                    // Centered, with 41 dp side padding, matching the goal-date lines below.
                    Text(
                        lossGainText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 41.dp),
                        color = basicBlackColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        textAlign = TextAlign.Center
                    )
                }



                Spacer(modifier = Modifier.padding(vertical = 12.dp))

                // date is only set inside the branches below; the outer guard needs a nonzero
                // slider and a nonzero weekly rate, which also keeps the division by the rate from
                // dividing by zero.
                var date: LocalDate?



                if (userGoal != "Maintain weight" && sliderPosition.toInt() != 0 && weightToBeGainedLossed != 0.00) {
                    // The date appears only when the stored goal and the slider direction agree;
                    // this branch covers a loss.
                    if (userProfile?.goal == "Lose Weight" && sliderPosition.toInt() < 0) {
                        // Weeks needed times seven gives days: a 20 lb difference at 1.0 lb per
                        // week gives 20 weeks, i.e. 140 days after the remembered date; the
                        // fraction of a day is dropped by toLong.
                        date =
                            currentDate.plusDays(
                                ((abs(weight / weightToBeGainedLossed) * 7).toLong())
                            )

                        Column(
                            modifier = Modifier.animateEnterExit(
                                enter = slideInVertically(
                                    initialOffsetY = { fullHeight ->
                                        -fullHeight
                                    },
                                    animationSpec = tween(delayMillis = 300)
                                ),
                                exit = slideOutVertically(
                                    targetOffsetY = { fullHeight ->
                                        -fullHeight
                                    },
                                    animationSpec = tween(delayMillis = 200)
                                )
                            ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                "You will reach your goal by",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 41.dp),
                                color = basicBlackColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                                textAlign = TextAlign.Center
                            )

                            // DateUtil.localDateToMMMMddyyyy turns the estimated date into display
                            // text, shown larger and in the accent colour under the lead-in line.
                            Text(
                                DateUtil.localDateToMMMMddyyyy(date),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 41.dp),
                                color = basicColor,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    // The gain counterpart of the branch above, using the same days formula on the
                    // absolute ratio, so a gain also yields a future date.
                    if (userProfile?.goal == "Build muscle" && sliderPosition.toInt() > 0) {
                        date =
                            currentDate.plusDays(
                                ((abs(weight / weightToBeGainedLossed) * 7).toLong())
                            )
                        Column(
                            modifier = Modifier.animateEnterExit(
                                enter = slideInVertically(
                                    initialOffsetY = { fullHeight ->
                                        -fullHeight
                                    },
                                    animationSpec = tween(delayMillis = 300)
                                ),
                                exit = slideOutVertically(
                                    targetOffsetY = { fullHeight ->
                                        -fullHeight
                                    },
                                    animationSpec = tween(delayMillis = 200)
                                )
                            ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                "You will reach your goal by",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 41.dp),
                                color = basicBlackColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_medium)),
                                textAlign = TextAlign.Center
                            )

                            Text(
                                DateUtil.localDateToMMMMddyyyy(date),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 41.dp),
                                color = basicColor,
                                fontSize = 18.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }


                Spacer(modifier = Modifier.padding(vertical = 24.dp))
                // The disclaimer card fades in last, after a 500 ms delay, and fades out early on
                // exit.
                Column(
                    modifier = Modifier
                        .animateEnterExit(
                            enter = fadeIn(
                                animationSpec = tween(
                                    durationMillis = 100,
                                    delayMillis = 500,
                                    easing = LinearOutSlowInEasing
                                )
                            ),
                            exit = fadeOut(
                                animationSpec = tween(
                                    durationMillis = 100,
                                    delayMillis = 100,
                                    easing = LinearOutSlowInEasing
                                )
                            )
                        )
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(medicalDiscailmerColor)
                        .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The card's heading is drawn in the accent colour, while the body text below
                    // is drawn in black.
                    Text(
                        stringResource(R.string.medical_discailmer),
                        color = basicColor,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_bold))
                    )
                    Text(
                        stringResource(R.string.you_are_in_charge_of_your_own_health_this_app_is_credible_to_access_the_content_given_as_per_your_knowledge_or_the_information_shared_we_don_t_aim_to_diagnose_cure_or_completely_acknowledge_your_existing_illness_or_any_other_medical_conditions_you_are_advised_to_take_necessary_consultations_from_your_physicians_and_doctors_before_you_follow_any_diet_users_undergoing_pregnancy_heart_conditions_congenital_conditions_should_use_it_under_medical_supervision_it_is_mandatory_for_you_to_be_18_years_and_above_to_use_keto_manager_although_we_assure_the_credibility_of_the_information_mentioned_we_cannot_guarantee_it_s_accuracy),
                        color = basicBlackColor,
                        fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_medium)),
                        textAlign = TextAlign.Center
                    )


                }

                // Separates the disclaimer card from the sources block.
                Spacer(modifier = Modifier.height(16.dp))

                // Stacks the source line and its caption, centered with 2 dp between them.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    ClickableText(
                        text = annotatedString,
                        softWrap = true,
                        onClick = {

                            annotatedString
                                .getStringAnnotations(start = it, end = it)
                                .firstOrNull()?.let { span ->
                                    when (span.item) {
                                        "https://www.ncbi.nlm.nih.gov" -> {
                                            coroutineScope.launch {
                                                context.startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("https://www.ncbi.nlm.nih.gov")
                                                    )
                                                )
                                            }
                                        }

                                        "https://www.hsph.harvard.edu" -> {
                                            coroutineScope.launch {
                                                context.startActivity(
                                                    Intent(
                                                        Intent.ACTION_VIEW,
                                                        Uri.parse("https://www.hsph.harvard.edu")
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                        }
                    )
                    // The caption under the source line, in the same small size as the disclaimer
                    // body.
                    Text(
                        stringResource(R.string.more_information_related_to_ketogenic_diet),
                        color = basicBlackColor,
                        fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.gotham_medium))
                    )
                }


            }


            // The button slides up from the bottom after a 500 ms delay and slides down on exit,
            // with no delay of its own.
            Box(
                modifier = Modifier
                    .animateEnterExit(
                        enter = slideInVertically(
                            initialOffsetY = { fullHeight ->
                                fullHeight
                            },
                            animationSpec = tween(delayMillis = 500)
                        ),
                        exit = slideOutVertically(
                            targetOffsetY = { fullHeight ->
                                fullHeight
                            }
                        )
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // NEXT only logs an event and starts the exit animation; saving and navigation
                // wait for the animation to end.
                BasicButton(text = "NEXT", onClick = {
                    EventsHelper.analytics("ob9_CTA_1")
                    splashVisibilityState.targetState = false
                })
            }

        }
    }
}


/**
 * Draws one summary card: an icon, a large value and a small title on a coloured background.
 */
@Composable
fun CustomRecommendationBox(
    icon: Int,
    value: String,
    title: String,
    textColor: Color,
    background: Color
) {

    // The card has a fixed size of 144 by 200 dp, so long values or titles must fit within that
    // width.
    Column(
        modifier = Modifier
            .width(144.dp)
            .height(200.dp)
            .clip(
                RoundedCornerShape(20.dp)
            )
            .background(
                color = background
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        // Color.Unspecified leaves the drawable's own colours untouched instead of tinting it with
        // textColor.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier
                .size(50.dp),
            tint = Color.Unspecified
        )

        // The value line carries the vertical padding, which puts equal gaps above and below the
        // large number.
        Text(
            text = value,
            modifier = Modifier.padding(vertical = 5.dp),
            color = textColor,
            fontSize = 24.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold))
        )


        // The title uses the same colour as the value, so a single textColor controls all text on
        // the card.
        Text(
            text = title,
            color = textColor,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.gotham_medium))
        )
    }
}
