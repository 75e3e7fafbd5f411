/*
 * Collects the user's starting weight during onboarding, in pounds or kilograms, and writes it
 * into the shared UserProfile before moving on. Entry and exit both run through one
 * MutableTransitionState. The screen fades and slides in, and each way out (system back, the top
 * bar's two callbacks, the next button) only sets that state's target to false. Once the exit
 * animation settles, the composable either pops the back stack or stores start and current weights
 * in both units, saves the unit through DataStoreViewModel, and navigates to Height or GoalWeight
 * depending on the saved goal. The weight is kept as text and checked against a range for the
 * selected unit on every recomposition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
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
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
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
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * userProfile is changed in place when the user moves forward, and dataStoreViewModel supplies the
 * saved goal and stores the chosen unit.
 */
@Composable
fun WeightScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfile: UserProfile
) {
    // Used for getString inside click lambdas, where stringResource cannot be called, and for the
    // initial unit.
    val ctx = LocalContext.current
    // Starting at false with a target of true makes the AnimatedVisibility below play its enter
    // animation on first composition. Setting targetState to false later starts the exit, and
    // currentState only reaches false after every exit animation has ended.
    val isViewVisible = remember { MutableTransitionState(false).apply { targetState = true } }
    // Set once the settled exit has issued its navigation, so later passes do not repeat it.
    val exitHandled = remember { mutableStateOf(false) }

    // Only the literal "lbs" selects the pound field; "kg", an empty unit or any other value reads
    // the kilogram field.
    val userWeightUnit = userProfile.weightUnit
    val userWeight =
        if (userWeightUnit == "lbs") userProfile.startWeightInLb else userProfile.startWeightInKg

    // A stored 0.0 counts as unset and leaves the field empty, so the "0" placeholder shows. Any
    // other value is truncated to a whole number, for example 72.8 becomes "72".
    var weight by remember { mutableStateOf(if (userWeight == 0.0) "" else userWeight.toInt().toString()) }
    // Its value is reassigned on every recomposition a few lines below, so this initial false is
    // never what the UI reads.
    var weightIsValid by remember { mutableStateOf(false) }

    // Decides where the settled exit goes: true pops the back stack, and false saves the weight
    // and navigates forward.
    var moveToNextScreen by remember { mutableStateOf(false) }

    // Attached to the TextField and focused once by the LaunchedEffect, which in turn shows the
    // keyboard through onFocusChanged.
    val focusRequester = FocusRequester()
    val kboard = LocalSoftwareKeyboardController.current

    // The order matters: the first label is laid out on the left, where a highlight bias of -1
    // places it, and kg is on the right under a bias of 1.
    val unit = listOf(stringResource(R.string.lb), stringResource(R.string.kg))
    // An empty stored unit defaults to the lb label. Otherwise the stored value is used as is and
    // later compared against the string resources.
    var selected by remember { mutableStateOf(if (userWeightUnit == "") ctx.getString(R.string.lb) else userWeightUnit) }
    // Animates the highlight's horizontal bias between -1 (left half) and 1 (right half), so
    // switching units slides it across instead of jumping.
    val unitAnim by animateFloatAsState(if (selected == ctx.getString(R.string.kg)) 1f else -1f)


    // Empty text short-circuits to false, and unparseable text becomes 0.0, which falls outside
    // both ranges. For example, "150" with lb is valid (88 to 573), while "30" with kg is not (40
    // to 260).
    weightIsValid = weight != "" && if (selected == stringResource(R.string.lb)) {
        (FormatConverter.decimalSeparatorFormat(weight).toDoubleOrNull() ?: 0.0) in 88.0..573.0
    } else {
        (FormatConverter.decimalSeparatorFormat(weight).toDoubleOrNull() ?: 0.0) in 40.0..260.0
    }

    // The exit animation has finished: either go back or save the weight and continue
    if (!isViewVisible.targetState && !isViewVisible.currentState) {
        // The transition stays settled on later recompositions, so this branch is entered again
        // and must return before navigating a second time.
        if (exitHandled.value) return
        exitHandled.value = true
        // Only the back handler and the top bar's first callback set moveToNextScreen, and that
        // path changes nothing in the profile.
        if (moveToNextScreen) navController.popBackStack()
        else {
            // Only the kg label takes this branch; any other selected value is treated as pounds
            // and stored with weightUnit "lbs".
            if (selected == stringResource(R.string.kg)) {
                // Start and current weights are written from the same entry, so the profile begins
                // with current equal to start.
                userProfile.startWeightInKg =
                    FormatConverter.twoDecimalDouble(FormatConverter.decimalSeparatorFormat(weight).toDouble())

                // Worked example: 70 kg gives 70 × 2.2046 = 154.322 before
                // FormatConverter.twoDecimalDouble is applied.
                userProfile.startWeightInLb =
                    FormatConverter.twoDecimalDouble(FormatConverter.decimalSeparatorFormat(weight).toDouble() * 2.2046)

                userProfile.currentWeightInKg =
                    FormatConverter.twoDecimalDouble(FormatConverter.decimalSeparatorFormat(weight).toDouble())

                userProfile.currentWeightInLb =
                    FormatConverter.twoDecimalDouble(FormatConverter.decimalSeparatorFormat(weight).toDouble() * 2.2046)

                // This literal is what the unit check at the top of this composable compares
                // against when the screen is shown again.
                userProfile.weightUnit = "kg"
            } else {
                // Worked example: 150 lb gives 150 × 0.453592 = 68.0388 before
                // FormatConverter.twoDecimalDouble is applied.
                userProfile.startWeightInKg =
                    FormatConverter.twoDecimalDouble(FormatConverter.decimalSeparatorFormat(weight).toDouble() * 0.453592)
                userProfile.startWeightInLb =
                    FormatConverter.twoDecimalDouble(FormatConverter.decimalSeparatorFormat(weight).toDouble())
                userProfile.currentWeightInKg =
                    FormatConverter.twoDecimalDouble(FormatConverter.decimalSeparatorFormat(weight).toDouble() * 0.453592)

                userProfile.currentWeightInLb =
                    FormatConverter.twoDecimalDouble(FormatConverter.decimalSeparatorFormat(weight).toDouble())
                userProfile.weightUnit = "lbs"
            }

            // Saves the selected label taken from the string resources, not the "kg" or "lbs"
            // literal written to the profile.
            dataStoreViewModel.saveWeightUnit(selected)

            // A goal equal to the Maintain_weight string goes to Height, and any other value goes
            // to GoalWeight.
            val goal = dataStoreViewModel.userGoal.collectAsState()
            // The goal is read from the collected state during this pass; only an exact match with
            // the Maintain_weight string leads to Height.
            if (goal.value == stringResource(R.string.Maintain_weight)) {
                navController.navigate(OnBoardingNav.Height.route)
            } else {
                navController.navigate(OnBoardingNav.GoalWeight.route)
            }
        }
        // Returning here skips the BackHandler and the whole layout, so nothing more is composed
        // once the exit has run.
        return
    }
    //handling Back button click
    BackHandler(true) {
        // Navigation does not happen here: the flag and target only start the exit, and the
        // settled-exit branch pops the stack once the animations end.
        moveToNextScreen = true
        isViewVisible.targetState = false
    }

    // Keyed on Unit, so this runs once each time the screen enters composition: it focuses the
    // weight field and logs the "ob4_view" event.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        EventsHelper.analytics("ob4_view")
    }


    // The fade waits 1800 ms so the children's slide-outs finish first. With the default 300 ms
    // duration, the exit ends at about 2100 ms, and that is when the settled-exit branch runs.
    AnimatedVisibility(
        visibleState = isViewVisible,
        enter = fadeIn(),
        exit = fadeOut(tween(delayMillis = 1800))
    ) {
        // imePadding lifts the content above the keyboard, so the Spacer near the bottom shrinks
        // and the next button stays reachable while typing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(basicBackgroundColor)
                .imePadding()
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each block has its own tween for durationMillis and delayMillis. On entry the top
            // bar lands last (800 + 600 = 1400 ms); on exit it leaves first, starting at 900 ms,
            // while the unit toggle starts at 1200 ms.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 13.dp, top = 19.dp, end = 13.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(600, 800, easing = LinearOutSlowInEasing),
                            initialOffsetY = { it }),
                        exit = slideOutVertically(animationSpec = tween(200, 900, easing = LinearOutSlowInEasing),
                            targetOffsetY = { it })
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The first lambda raises moveToNextScreen and leads to popBackStack; the second
                // only starts the exit, which leads to saving and navigating forward.
                OnBoardingTopBar(
                    3,
                    weightIsValid,
                    {
                        moveToNextScreen = true
                        isViewVisible.targetState = false
                    },
                    { isViewVisible.targetState = false }
                )
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 14.dp, end = 15.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(400, 800, easing = LinearOutSlowInEasing),
                            initialOffsetY = { it }),
                        exit = slideOutVertically(animationSpec = tween(300, 1000, easing = LinearOutSlowInEasing),
                            targetOffsetY = { it })
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                OnBoardingProgressBar(0.30f)
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 27.dp, bottom = 7.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(300, 700, easing = LinearOutSlowInEasing),
                            initialOffsetY = { it }),
                        exit = slideOutVertically(animationSpec = tween(500, 1000, easing = LinearOutSlowInEasing),
                            targetOffsetY = { it })
                    ),
                contentAlignment = Alignment.Center
            ) {
                OnBoardingTitle(stringResource(R.string.what_s_your_ncurrent_weight))
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 43.5.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(200, 600, easing = LinearOutSlowInEasing),
                            initialOffsetY = { it }),
                        exit = slideOutVertically(animationSpec = tween(700, 1050, easing = LinearOutSlowInEasing),
                            targetOffsetY = { it })
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                OnBoardingDescription(
                    stringResource(R.string.it_s_ok_to_guess_you_can_always_adjust_your_weight_later)
                )
            }

            Box(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(200, 500, easing = LinearOutSlowInEasing),
                            initialOffsetY = { it }),
                        exit = slideOutVertically(animationSpec = tween(700, 1200, easing = LinearOutSlowInEasing),
                            targetOffsetY = { it })
                    ),
                contentAlignment = Alignment.Center
            ) {
                // IntrinsicSize.Max gives the box the height of its tallest child, so the
                // highlight's fillMaxHeight matches the label row instead of growing unbounded.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(IntrinsicSize.Max)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Highlight that slides under the selected unit
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .fillMaxHeight()
                            .padding(4.dp)
                            .align(BiasAlignment(unitAnim, 0f))
                            .clip(RoundedCornerShape(5.dp))
                            .background(color = basicColor.copy(alpha = 0.2f))
                    )

                    // Placed after the highlight in the same Box, so the labels are drawn on top
                    // of it.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each label keeps its own remembered interaction source, and indication
                        // null removes the press ripple. Tapping the unit already selected returns
                        // early, so the value is converted only on a real switch.
                        unit.forEach { unit1 ->
                            val interactionSource = remember { MutableInteractionSource() }
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(RectangleShape)
                                    .background(Color.Transparent)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        onClick = {
                                            if (unit1 == selected) return@clickable
                                            if (unit1 == ctx.getString(R.string.kg)) {
                                                weight = try {
                                                    BigDecimal(FormatConverter.decimalSeparatorFormat(weight).toDouble() * 0.453592).setScale(
                                                        1,
                                                        RoundingMode.HALF_EVEN
                                                    ).toDouble().toString()
                                                } catch (e: Exception) {
                                                    ""
                                                }
                                            } else {
                                                weight = try {
                                                    // Converts kilograms to pounds: "68.0" becomes 68.0
                                                    // × 2.2046 = 149.9128 and then "149.9". A round trip
                                                    // that starts at 150 lb therefore comes back 0.1
                                                    // lower.
                                                    BigDecimal(FormatConverter.decimalSeparatorFormat(weight).toDouble() * 2.2046).setScale(
                                                        1,
                                                        RoundingMode.HALF_EVEN
                                                    ).toDouble().toString()
                                                } catch (e: Exception) {
                                                    ""
                                                }
                                            }

                                            selected = unit1
                                        }
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // The selected unit is shown bold in basicColor, and the other in
                                // the book font in black.
                                Text(
                                    text = unit1,
                                    modifier = Modifier.padding(vertical = 13.dp),
                                    color = if (selected == unit1) basicColor else Color.Black,
                                    fontSize = 15.sp,
                                    fontFamily = FontFamily(
                                        Font(if (selected == unit1) R.font.gotham_bold else R.font.gotham_book)
                                    )
                                )
                            }
                        }
                    }
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(delayMillis = 500, easing = LinearOutSlowInEasing),
                            initialOffsetY = { it }),
                        exit = slideOutVertically(animationSpec = tween(500, 600, easing = LinearOutSlowInEasing),
                            targetOffsetY = { it })
                    ),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // The field displays the text as passed through
                    // FormatConverter.decimalSeparatorFormat, while onValueChange stores exactly
                    // what was typed into weight.
                    val value = FormatConverter.decimalSeparatorFormat(weight)
                    TextField(
                        value = value,
                        onValueChange = { weight = it },
                        modifier = Modifier
                            .width(150.dp)
                            .height(86.dp)
                            .focusRequester(focusRequester)
                            .onFocusChanged { if (it.isFocused) kboard?.show() },
                        textStyle = TextStyle(
                            color = basicColor,
                            fontSize = 40.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.gotham_book)),
                            textAlign = TextAlign.Center
                        ),
                        placeholder = { Text(text = "0") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        singleLine = true,
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = basicColor,
                            disabledTextColor = Color.LightGray,
                            backgroundColor = Color.Transparent,
                            cursorColor = basicColor,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                        )
                    )

                    // Crossfades the unit suffix next to the number when selected changes.
                    AnimatedContent(
                        targetState = selected,
                        modifier = Modifier,
                        transitionSpec = { fadeIn() togetherWith fadeOut() }
                    ) {
                        Text(text = it)
                    }
                }
            }

            if (weight != "") {
                AnimatedVisibility(
                    visible = !weightIsValid,
                    enter = fadeIn(tween(delayMillis = 500)),
                    exit = fadeOut()
                ) {
                }
            }

            // Takes up all remaining height, which pushes the next button to the bottom of the
            // column.
            Spacer(modifier = Modifier.weight(1f))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateEnterExit(
                        enter = slideInVertically(animationSpec = tween(delayMillis = 500),
                            initialOffsetY = { it }),
                        exit = slideOutVertically(animationSpec = tween(delayMillis = 500, easing = LinearOutSlowInEasing),
                            targetOffsetY = { it })
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The next button exists only while the weight is valid, and it slides in after a
                // 500 ms delay.
                androidx.compose.animation.AnimatedVisibility(
                    visible = weightIsValid,
                    enter = slideInVertically(tween(delayMillis = 500), initialOffsetY = { it }),
                    exit = slideOutVertically(targetOffsetY = { it }),
                ) {
                    // This is the forward path: moveToNextScreen stays false, so the settled exit
                    // saves the weight and navigates on.
                    weightNextButton(kboard) {
                        isViewVisible.targetState = false
                    }
                }
            }
        }
    }
}
