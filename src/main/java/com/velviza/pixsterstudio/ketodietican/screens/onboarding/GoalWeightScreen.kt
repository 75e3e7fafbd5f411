/*
 * Runs the onboarding step where the user enters a goal weight and picks pounds or kilograms. The
 * value is checked against the profile's start weight and goal direction on every recomposition,
 * and that check decides whether the Next button and the warning show. Forward and back actions
 * only set isViewVisible.targetState to false, plus moveBack for back. The staggered exit
 * animation then plays, and a later recomposition in which both transition states are false runs
 * the exit branch once. That branch either pops the back stack, or writes the goal weight into
 * userProfile in both units, saves the unit and moves on to the height step.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import kotlin.math.roundToInt

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun GoalWeightScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfile: UserProfile
) {
    val context = LocalContext.current
    // Starting at false with a target of true makes AnimatedVisibility play its enter animation on
    // first composition; setting targetState back to false later is what starts the exit.
    val isViewVisible = remember { MutableTransitionState(false).apply { targetState = true } }
    // Set once the settled exit has issued its navigation, so later passes do not repeat it.
    val exitHandled = remember { mutableStateOf(false) }
    val goal = userProfile.goal
    val startWeightInKg = userProfile.startWeightInKg
    val startWeightInLb = userProfile.startWeightInLb
    val weightUnit = userProfile.weightUnit
    val currentLbWeight = userProfile.goalWeightInLb
    // The prefilled value comes from the field that matches the stored unit, so a returning user
    // sees the number in the unit they last used.
    val lastEnteredWeight = if (weightUnit=="lbs") currentLbWeight else userProfile.goalWeightInKg
    // A stored 0.0 is shown as an empty field so the "0" placeholder appears; other values are
    // truncated by toInt, so 72.6 is prefilled as "72".
    var weightInput by remember { mutableStateOf(if (lastEnteredWeight==0.0) "" else lastEnteredWeight.toInt().toString()) }
    // The initial false is overwritten by the range check below on every recomposition.
    var isWeightValid by remember { mutableStateOf(false) }
    // Read only by the exit branch to tell a back exit from a forward exit; both BackHandler and
    // the top bar's back click set it.
    val moveBack = remember { mutableStateOf(false) }
    // Starts from the profile's stored unit and is later replaced by entries of unitNameList when
    // a unit box is tapped.
    var unitSelected by remember { mutableStateOf(weightUnit) }
    val requester = FocusRequester()
    val kc = LocalSoftwareKeyboardController.current
    // The order, pound then kilogram, puts pounds in the left half and kilograms in the right half
    // of the toggle, which matches the -1 and 1 biases used for the highlight.
    val unitNameList = listOf(stringResource(id = R.string.lb), stringResource(id = R.string.kg))
    // Animates between -1f (left half) and 1f (right half) when the selected unit changes, and is
    // used as the horizontal bias of the sliding highlight.
    val animateUnitBox = animateFloatAsState(targetValue = if (unitSelected == context.getString(R.string.kg)) 1f else -1f)

    // The goal is matched case-insensitively against "lose weight", and any other goal uses the
    // higher range. Empty input and a lone "." are rejected before parsing. For a loss, the input
    // must fall between 88 lb (or 40 kg) and 0.1 below the start weight, so with a 200 lb start,
    // 150 passes and 200 fails. For a gain, it must fall between 0.1 below the start weight and
    // 573 lb (or 260 kg), so with an 80 kg start, 80 passes.
    isWeightValid = if (goal.lowercase()=="lose weight") {
        if (unitSelected.lowercase()=="lbs") weightInput.isNotEmpty() && weightInput!="." && FormatConverter.decimalSeparatorFormat(weightInput).toDouble() in 88.0..startWeightInLb-0.1 else weightInput.isNotEmpty() && weightInput!="." && FormatConverter.decimalSeparatorFormat(weightInput).toDouble() in 40.0..startWeightInKg-0.1
    }
    else{
        if (unitSelected.lowercase()=="lbs") weightInput.isNotEmpty() && weightInput!="." && FormatConverter.decimalSeparatorFormat(weightInput).toDouble() in startWeightInLb-0.1..573.0 else weightInput.isNotEmpty() && weightInput!="." && FormatConverter.decimalSeparatorFormat(weightInput).toDouble() in startWeightInKg-0.1..260.0
    }

    // Both states false means the exit animation has finished. The exitHandled flag makes this run
    // once per exit, without the screen fading back in. moveBack then decides whether this was a
    // back exit or a forward exit.
    if (!isViewVisible.targetState && !isViewVisible.currentState) {
        // Returning before any UI is emitted keeps the screen blank after the exit and stops a
        // second navigation if this composable recomposes again.
        if (exitHandled.value) return
        exitHandled.value = true
        if (moveBack.value) {
            // Back exit: nothing is written to the profile or the DataStore.
            navController.popBackStack()
        }
        else {
            // The entered number is kept as typed in its own unit, and the other unit is derived
            // from it: 150 lb is stored with 150 × 0.453592 ≈ 68.04 kg.
            if (unitSelected=="lbs") {
                userProfile.goalWeightInLb = FormatConverter.decimalSeparatorFormat(weightInput).toDouble()
                userProfile.goalWeightInKg = FormatConverter.decimalSeparatorFormat(weightInput).toDouble() * 0.453592
            }
            else {
                // Kilogram input is converted with a factor of 2.2, so 70 kg is stored as 154 lb.
                userProfile.goalWeightInLb = FormatConverter.decimalSeparatorFormat(weightInput).toDouble() * 2.2
                userProfile.goalWeightInKg = FormatConverter.decimalSeparatorFormat(weightInput).toDouble()
            }
            // The unit is saved before navigating so that the next screen can read the choice.
            dataStoreViewModel.saveWeightUnit(unitSelected)
            navController.navigate(OnBoardingNav.Height.route)
        }
        // This return also skips the rest of the UI on the forward path.
        return
    }

    // The system back gesture follows the same path as the top bar's back arrow: flag a back exit,
    // then start the exit animation, and let the exit branch pop the stack.
    BackHandler {
        moveBack.value = true
        isViewVisible.targetState = false
    }

    // Keyed on Unit, this runs once when the screen enters composition. Requesting focus triggers
    // the field's onFocusChanged handler, which shows the keyboard, and then the view event is
    // logged.
    LaunchedEffect(Unit) {
        requester.requestFocus()
        EventsHelper.analytics("ob5_view")
    }

    // Each child slides out with its own delay, from 500 ms to 1200 ms, and enter delays shrink
    // from 800 ms at the top to 500 ms at the bottom. The whole screen's fade-out waits 1800 ms so
    // those slides play first, and only when the fade ends does currentState turn false and the
    // exit branch run.
    AnimatedVisibility(
        visibleState = isViewVisible,
        enter = fadeIn(),
        exit = fadeOut(tween(delayMillis = 1800))
    ) {

        // Goal Weight Screen Layout
        Column(modifier = Modifier
            .fillMaxSize()
            .background(basicBackgroundColor)
            .imePadding()
            .systemBarsPadding(),
            Arrangement.Top,
            Alignment.CenterHorizontally) {

            // Top Bar Container
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 19.dp, start = 13.dp, end = 13.dp)
                .animateEnterExit(
                    enter = slideInVertically(tween(600, 800, LinearOutSlowInEasing)) { it },
                    exit = slideOutVertically(tween(200, 900, LinearOutSlowInEasing)) { it }),
                contentAlignment = Alignment.TopStart)
            {
                // Top Bar
                OnBoardingTopBar(step = 4,
                    isValid = isWeightValid,
                    onBackClick = { isViewVisible.targetState = false;moveBack.value = true },
                    onNextClick = { isViewVisible.targetState = false })
            }

            // Progress Bar Container
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp, start = 15.dp, end = 15.dp)
                .animateEnterExit(
                    enter = slideInVertically(tween(400, 800, LinearOutSlowInEasing)) { it },
                    exit = slideOutVertically(tween(300, 1000, LinearOutSlowInEasing)) { it }),
                contentAlignment = Alignment.TopStart)
            {
                // Progress Bar
                OnBoardingProgressBar(progress = 0.4f)
            }

            // Title Container
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 27.dp, bottom = 7.dp)
                .animateEnterExit(
                    enter = slideInVertically(tween(300, 700, LinearOutSlowInEasing)) { it },
                    exit = slideOutVertically(tween(500, 1000, LinearOutSlowInEasing)) { it }),
                contentAlignment = Alignment.Center)
            {
                // The title and description below are static resources; only their slide timings
                // differ from the other rows.
                OnBoardingTitle(stringResource(R.string.what_s_your_ngoal_weight))
            }

            // Description Container
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 43.5.dp)
                .animateEnterExit(
                    enter = slideInVertically(tween(200, 600, LinearOutSlowInEasing)) { it },
                    exit = slideOutVertically(tween(700, 1050, LinearOutSlowInEasing)) { it }),
                contentAlignment = Alignment.TopStart)
            {
                OnBoardingDescription(stringResource(R.string.it_s_ok_to_guess_you_can_always_adjust_your_weight_later))
            }

            // Unit Selection
            Box(modifier = Modifier
                .padding(top = 20.dp)
                .animateEnterExit(
                    enter = slideInVertically(tween(200, 500, LinearOutSlowInEasing)) { it },
                    exit = slideOutVertically(tween(700, 1200, LinearOutSlowInEasing)) { it }),
                contentAlignment = Alignment.Center)
            {
                // Unit Boxes
                Box(modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .height(IntrinsicSize.Max)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White), contentAlignment = Alignment.TopStart)
                {
                    // Drawn first in the Box, so it sits behind the Row of labels. It is half the
                    // toggle's width, so a bias of -1 covers the pound half and 1 covers the
                    // kilogram half.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .fillMaxHeight()
                            .padding(4.dp)
                            .align(BiasAlignment(horizontalBias = animateUnitBox.value, verticalBias = 0f))
                            .clip(RoundedCornerShape(5.dp))
                            .background(basicColor.copy(alpha = 0.2f)))

                    // Each label Box takes weight 1f, so the two halves match the width of the
                    // highlight exactly.
                    Row(modifier = Modifier.clip(RoundedCornerShape(10.dp)), Arrangement.Center, Alignment.Top) {
                        for (unitName in unitNameList) {
                            // Remembered per loop iteration by call position, so each unit keeps
                            // its own source across recompositions. With indication set to null no
                            // ripple shows, and the sliding highlight is the only tap feedback.
                            val interactionSource = remember { MutableInteractionSource() }
                            Box(modifier = Modifier
                                .weight(1f)
                                .clip(RectangleShape)
                                .background(Color.Transparent)
                                .clickable(interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        if (unitSelected.lowercase()!=unitName.lowercase()) {
                                            // Tapping the unit that is already selected does
                                            // nothing, so the number is never converted twice in a
                                            // row.
                                            unitSelected = unitName
                                            FormatConverter.decimalSeparatorFormat(weightInput).toDoubleOrNull()?.let { w -> weightInput = if (unitName.lowercase()=="lbs") (w*2.2).roundToInt().toString() else (w*0.453592).roundToInt().toString() }
                                            // The event name is chosen by comparing with the pound
                                            // label resource, so any other tapped unit is logged
                                            // as the kilogram event.
                                            if (context.getString(R.string.lb).lowercase()==unitName.lowercase()) EventsHelper.analytics("ob5_unit_lbs") else EventsHelper.analytics("ob5_unit_kg")
                                        }
                                    }),
                                contentAlignment = Alignment.Center) {
                                // The selected unit is shown in basicColor with the bold font, and
                                // the other unit in black with the book font.
                                Text(
                                    text = unitName,
                                    modifier = Modifier.padding(vertical = 13.dp),
                                    color = if (unitSelected==unitName) basicColor else Color.Black,
                                    fontSize = 15.sp,
                                    fontFamily = FontFamily(Font(if (unitSelected == unitName) R.font.gotham_bold else R.font.gotham_book))
                                )
                            }
                        }
                    }
                }
            }

            // Input Container
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .animateEnterExit(
                    enter = slideInVertically(tween(delayMillis = 500, easing = LinearOutSlowInEasing)) { it },
                    exit = slideOutVertically(tween(500, 600, LinearOutSlowInEasing)) { it }),
                contentAlignment = Alignment.Center)
            {

                // User Input Field
                Row(
                    modifier = Modifier.fillMaxWidth(), Arrangement.Center, Alignment.Top
                ) {
                    // Only the displayed text goes through decimalSeparatorFormat; weightInput
                    // keeps the raw typed string, which validation, conversion and saving each
                    // format again before parsing.
                    val text = FormatConverter.decimalSeparatorFormat(weightInput)
                    // Every edit is stored as typed, with no filtering beyond the number keyboard;
                    // the range check above reruns on the next recomposition.
                    TextField(value = text,
                        onValueChange = { weightInput = it },
                        modifier = Modifier.width(150.dp).height(86.dp).focusRequester(requester).onFocusChanged { if (it.isFocused) kc?.show() },
                        textStyle = TextStyle(color = basicColor, fontSize = 40.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily(Font(R.font.gotham_book)), textAlign = TextAlign.End),
                        placeholder = { Text(text = "0", fontSize = 40.sp) },
                        keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(textColor = basicColor, disabledTextColor = Color.LightGray, backgroundColor = Color.Transparent, cursorColor = basicColor, focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent, disabledIndicatorColor = Color.Transparent)
                    )

                    // Unit Text
                    AnimatedContent(targetState = unitSelected, transitionSpec = { fadeIn() togetherWith fadeOut() }) {
                        // AnimatedContent crossfades the unit label when the unit is toggled.
                        Text(text = it, modifier = Modifier.padding(start = 5.dp, top = 26.dp, bottom = 25.dp, end = 9.dp))
                    }
                }
            }

            // The warning is held back while the field is empty, so an untouched field shows no
            // error.
            if (weightInput != "") {
                // The 500 ms enter delay keeps the warning from flashing while a valid number is
                // still being typed.
                AnimatedVisibility(visible = !isWeightValid, enter = fadeIn(tween(delayMillis = 500)), exit = fadeOut()) {
                    // The message depends on whether the goal equals "Lose Weight". Every
                    // occurrence of "weight" in the localized string is replaced by the start
                    // weight in the selected unit, truncated by toInt, so a start of 82.7 kg shows
                    // as 82.
                    OnBoardingWarning(warningText = if (goal=="Lose Weight") stringResource(R.string.your_goal_weight_should_be_weight_specified_lb_lower_than_the_your_start_weight).replace("weight", if (unitSelected=="lbs") startWeightInLb.toInt().toString() else startWeightInKg.toInt().toString()) else stringResource(R.string.your_goal_weight_should_be_weight_specified_lb_higher_than_the_your_start_weight).replace("weight", if (unitSelected=="lbs") startWeightInLb.toInt().toString() else startWeightInKg.toInt().toString()))
                }
            }

            // The flexible spacer pushes the Next button to the bottom of the column, and the
            // column's imePadding keeps the button above the keyboard.
            Spacer(modifier = Modifier.weight(1f))

            // Next Button Container
            Box(modifier = Modifier
                .fillMaxWidth()
                .animateEnterExit(
                    enter = slideInVertically(tween(delayMillis = 500)) { it },
                    exit = slideOutVertically(tween(delayMillis = 500, easing = LinearOutSlowInEasing)) { it }),
                contentAlignment = Alignment.Center)
            {
                // The Next button exists only while the input is valid. Its click starts the exit
                // with moveBack left false, which the exit branch treats as a forward exit.
                androidx.compose.animation.AnimatedVisibility(visible = isWeightValid, enter = slideInVertically(tween(delayMillis = 500)) { it }, exit = slideOutVertically() { it }) {

                    // Next Button
                    OnBoardingNextButton(onClick = { isViewVisible.targetState = false }, true, kc, stringResource(R.string.next))
                }
            }
        }

    }
}
