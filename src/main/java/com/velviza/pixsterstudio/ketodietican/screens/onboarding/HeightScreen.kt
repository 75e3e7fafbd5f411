/*
 * Runs the onboarding step that asks for the user's height, in feet and inches or in centimetres.
 * Inputs start from the passed userProfile and live in remembered state, and validity is
 * recomputed on every recomposition. One MutableTransitionState drives the entry animation and the
 * staggered exit; the back handler starts the exit by clearing its target, and it is also handed
 * to the top bar and next-button helpers. Only after the fade-out has finished does a later
 * recomposition act on it: it either pops the back stack unchanged or writes the height into
 * userProfile and navigates to the Age route.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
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

/**
 * Initial field values are read from userProfile inside remember, so they are taken once at first
 * composition and later changes to the profile do not refill the fields.
 */
@Composable
fun HeightScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfile: UserProfile
) {
    // The context is needed where stringResource cannot be called, namely inside remember's lambda
    // and the LaunchedEffect coroutine, both of which are not composable.
    val context = LocalContext.current
    // Starting at false with target true makes AnimatedVisibility play the enter animation on
    // first show; once the target is set to false, currentState only turns false after every exit
    // animation has ended.
    val isViewVisible = remember { MutableTransitionState(false).apply { targetState = true } }
    // Set once the settled exit has issued its navigation, so later passes do not repeat it.
    val exitHandled = remember { mutableStateOf(false) }
    // Recomputed from the inputs on every recomposition. In ft mode the emptiness checks run
    // first, so no empty string is parsed; a non-integer feet value gives null from toIntOrNull,
    // which is not in 1..10. For example 5 ft 13 in fails because 13 is outside 0..12, and 91.9 cm
    // fails while 92 passes.
    val isHeightValid = remember { mutableStateOf(false) }
    // Tells the back exit apart from the forward exit when the fade-out completes.
    val moveBack = remember { mutableStateOf(false) }
    // The cm and ft requesters are used by the LaunchedEffect below, and all three are handed to
    // the input helper.
    val cmFocusRequester = remember { FocusRequester() }
    val ftFocusRequester = remember { FocusRequester() }
    val inFocusRequester = remember { FocusRequester() }
    // May be null when no controller is available; it is passed as is to the next button.
    val keyBoardController = LocalSoftwareKeyboardController.current
    // An empty unit means none has been stored yet, and the feet option is then preselected.
    val heightUnit = userProfile.heightUnit
    // Multiplying by 100 turns metres into centimetres, so 1.778 becomes 177.8; the name is kept
    // even though the value is in centimetres.
    val heightInM = userProfile.heightInM * 100
    val heightInFtInch = userProfile.heightInFtInch
    // Feet comes first, so it sits on the left, which matches the -1 bias that animateUnitBox uses
    // for ft.
    val unitList = listOf(stringResource(R.string.ft), stringResource(R.string.cm))
    // A stored unit of "ft" or "cm" is used as it is, and an empty one falls back to the localized
    // ft label.
    val selectedOption =
        remember { mutableStateOf(if (heightUnit == "") context.getString(R.string.ft) else heightUnit) }
    // The joined "ft.in" value cannot tell 5 ft 1 in from 5 ft 10 in (both 5.1), so feet and
    // inches are restored from the height in centimetres, whole inches: 177.8 cm gives 5 ft 10 in.
    val ftInputValue = remember {
        // Stays blank when no ft/in height is stored or when the stored unit is not "ft", so a
        // profile saved in cm opens with empty feet fields.
        mutableStateOf(
            if (heightInFtInch == 0.0) "" else if (heightUnit == "ft") ((heightInM / 2.54).roundToInt() / 12).toString() else ""
        )
    }
    // The remainder gives the inches: 170 cm / 2.54 = 66.93, which rounds to 67, so 67 % 12 = 7
    // and the result is 5 ft 7 in.
    val inInputValue = remember {
        mutableStateOf(
            if (heightInFtInch == 0.0) "" else if (heightUnit == "ft") ((heightInM / 2.54).roundToInt() % 12).toString() else ""
        )
    }
    // The whole centimetres are truncated, not rounded, so 177.8 shows as "177"; a zero height
    // leaves the field empty.
    val cmInputValue = remember {
        mutableStateOf(
            if (heightInM == 0.0) "" else heightInM.toInt().toString()
        )
    }
    // The float animates between -1 and 1 and is fed to BiasAlignment, which slides the highlight
    // between the left (ft) and right (cm) half of the unit pill.
    val animateUnitBox: Float by animateFloatAsState(targetValue = if (selectedOption.value == stringResource(R.string.ft)) -1f else 1f)

    // In ft mode both the feet and inch fields must be non-empty and not ".", the inches must be
    // in 0..12 and the feet in 1..10. In cm mode the value must parse into 92.0..275.0 inclusive.
    isHeightValid.value =
        if (selectedOption.value == stringResource(R.string.ft)) (ftInputValue.value != "" && ftInputValue.value != "." && inInputValue.value != "" && inInputValue.value != ".") && (FormatConverter.decimalSeparatorFormat(
            inInputValue.value
        ).toInt() in 0..12) && (FormatConverter.decimalSeparatorFormat(ftInputValue.value).toIntOrNull() in 1..10) else (cmInputValue.value != "" && FormatConverter.decimalSeparatorFormat(
            cmInputValue.value
        ).toDouble() in 92.00..275.00)

    // Both target and current state false means the fade-out has fully finished; the exitHandled
    // flag makes this branch run once per exit, without the screen showing again as it is left.
    if (!isViewVisible.targetState && !isViewVisible.currentState) {
        if (exitHandled.value) return
        // This is set before navigating, so another recomposition that arrives while the
        // destination is changing does not issue a second pop or navigate.
        exitHandled.value = true
        // A back exit pops without touching userProfile, so whatever was typed on this screen is
        // discarded.
        if (moveBack.value) {
            navController.popBackStack()
            return
        } else {
            // The choice is made by comparing with the localized cm label, while the stored unit
            // below is the literal string.
            if (selectedOption.value == stringResource(R.string.cm)) {
                // Centimetres to metres, for example 180 * 0.01 = 1.8.
                userProfile.heightInM =
                    FormatConverter.decimalSeparatorFormat(cmInputValue.value).toDouble() * 0.01
                // Unlike the ft branch, this stores decimal feet rather than joined "ft.in": 180 *
                // 0.0328084 = 5.905512.
                userProfile.heightInFtInch =
                    FormatConverter.decimalSeparatorFormat(cmInputValue.value).toDouble() * 0.0328084
                // The literal "cm" and "ft" are what the field restoring above compares against on
                // a later visit.
                userProfile.heightUnit = "cm"
            } else {
                // For metres the inches are divided by 12, so 5 ft 6 in becomes 5.5 ft, then
                // 5.5 * 30.48 = 167.64 cm, times 0.01 gives 1.6764 m. heightInFtInch keeps feet
                // and inches joined as "ft.in".
                userProfile.heightInM =
                    ((FormatConverter.decimalSeparatorFormat(ftInputValue.value).toDouble() + FormatConverter.decimalSeparatorFormat(inInputValue.value).toDouble() / 12) * 30.48) * 0.01
                // Feet "5" and inches "6" join into "5.6", giving 5.6.
                userProfile.heightInFtInch =
                    FormatConverter.decimalSeparatorFormat("${ftInputValue.value}.${inInputValue.value}").toDouble()
                userProfile.heightUnit = "ft"
            }
            // The profile fields are all assigned before navigating, and the return stops this
            // pass from composing the screen content.
            navController.navigate(OnBoardingNav.Age.route)
            return
        }
    }
    // System back only marks the direction and starts the exit; the pop itself waits until the
    // fade-out has finished and the settled branch above runs.
    BackHandler {
        moveBack.value = true
        isViewVisible.targetState = false
    }
    // Keyed on Unit, so it runs once when the screen enters composition. It focuses the field that
    // matches the preselected unit and logs the view event.
    LaunchedEffect(Unit) {
        if (selectedOption.value == context.getString(R.string.cm)) cmFocusRequester.requestFocus() else ftFocusRequester.requestFocus()
        EventsHelper.analytics("ob6_view")
    }
    // With a delay of 1800 ms and the default 300 ms tween, the fade ends at 2100 ms. That is
    // after the latest row slide-out ends (the unit pill, at 1200 + 700 = 1900 ms), so the rows
    // leave before the whole screen disappears.
    AnimatedVisibility(
        visibleState = isViewVisible,
        enter = fadeIn(),
        exit = fadeOut(animationSpec = tween(delayMillis = 1800))
    ) {
        // imePadding keeps the content above the keyboard, and the weighted spacer further down
        // pushes the button box to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(basicBackgroundColor)
                .imePadding()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Enter delays fall from 800 ms for the top bar to 500 ms for the lower rows, so the
            // rows arrive from the bottom up. The exit delays mostly rise from 900 to 1200 ms.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 13.dp, end = 13.dp, top = 19.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 800,
                                durationMillis = 600
                            ),
                            initialOffsetY = topBarSlideIn
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 900,
                                durationMillis = 200
                            ),
                            targetOffsetY = topBarSlideOut
                        )
                    )
            ) {
                // Passes 4 when the goal is exactly "Maintain Weight" and 5 otherwise, together
                // with the validity flag and the callbacks built from isViewVisible and moveBack.
                OnBoardingTopBar(
                    if (userProfile.goal == "Maintain Weight") 4 else 5,
                    isHeightValid.value,
                    topBarBack(isViewVisible, moveBack),
                    topBarNext(isViewVisible)
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp, top = 14.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 800,
                                durationMillis = 400
                            ),
                            initialOffsetY = progressSlideIn
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 1000,
                                durationMillis = 300
                            ),
                            targetOffsetY = progressSlideOut
                        )
                    )
            ) {
                // Uses the same goal check as the top bar, giving 0.4 or 0.5.
                OnBoardingProgressBar(if (userProfile.goal == "Maintain Weight") 0.4f else 0.5f)
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 27.dp, bottom = 7.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 700,
                                durationMillis = 300
                            ),
                            initialOffsetY = { titleSlideIn }
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 1000,
                                durationMillis = 500
                            ),
                            targetOffsetY = { titleSlideOut }
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                OnBoardingTitle(
                    stringResource(R.string.what_s_your_nheight)
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 43.5.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 600,
                                durationMillis = 200
                            ),
                            initialOffsetY = { descriptionSlideIn }
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 1050,
                                durationMillis = 700
                            ),
                            targetOffsetY = { descriptionSlideOut }
                        )
                    )
            ) { OnBoardingDescription(stringResource(id = R.string.onboarding_description)) }
            Box(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 500,
                                durationMillis = 200
                            ),
                            initialOffsetY = { unitBoxSlideIn }
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 1200,
                                durationMillis = 700
                            ),
                            targetOffsetY = { unitBoxSlideOut }
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // IntrinsicSize.Max lets the highlight child below use fillMaxHeight and match the
                // height of the text row.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(IntrinsicSize.Max)  // Ensure height fits content
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Half of the pill's width, so bias -1 covers the ft option and bias 1 covers
                    // the cm option.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.5f)
                            .fillMaxHeight()
                            .padding(4.dp)
                            .align(BiasAlignment(animateUnitBox, 0f))
                            .clip(RoundedCornerShape(5.dp))
                            .background(basicColor.copy(0.2f)),
                    )
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(10.dp)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each option gets an equal weighted box with no click indication. Its
                        // click handler is built by heightScreenUnitClick from that option's label
                        // and the three input states.
                        repeat(unitList.size) { index ->
                            val interactionSource = remember { MutableInteractionSource() }
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .clip(shape = RectangleShape)
                                    .background(Color.Transparent)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                        onClick = heightScreenUnitClick(
                                            unitList[index],
                                            context,
                                            selectedOption,
                                            cmInputValue,
                                            ftInputValue,
                                            inInputValue
                                        )
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // The selected option is drawn in the bold font and in basicColor,
                                // and the others in the book font and black.
                                val selectedUnit = selectedOption.value == unitList[index]
                                val fontFamily = FontFamily(
                                    Font(if (selectedUnit) R.font.gotham_bold else R.font.gotham_book)
                                )
                                Text(
                                    text = unitList[index],
                                    modifier = Modifier.padding(vertical = 13.dp),
                                    color = if (selectedUnit) basicColor else Color.Black,
                                    fontSize = 15.sp,
                                    fontFamily = fontFamily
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
                        enter = slideInVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 500
                            ),
                            initialOffsetY = { unitInputSlideIn }
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(
                                easing = LinearOutSlowInEasing,
                                delayMillis = 600,
                                durationMillis = 500
                            ),
                            targetOffsetY = { unitInputSlideOut }
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Keyed on the selected unit, so switching units swaps the input content with
                // unitTransition. The content lambda is built from the focus requesters and the
                // input states.
                AnimatedContent(
                    targetState = selectedOption.value, transitionSpec = unitTransition,
                    content = heightScreenUnitInputs(
                        ftFocusRequester,
                        ftInputValue,
                        inFocusRequester,
                        inInputValue,
                        cmFocusRequester,
                        cmInputValue
                    )
                )
            }
            // Compares with the literal "cm". The warning only appears once the cm field has text,
            // so an empty field shows no error.
            if (selectedOption.value == "cm")
                if (cmInputValue.value != "") AnimatedVisibility(
                    visible = !isHeightValid.value,
                    enter = fadeIn(animationSpec = tween(delayMillis = 500)),
                    exit = fadeOut()
                ) { cmValidationMessage() } else{}
            else {
                // Only the feet field is checked for text, so filled feet with empty inches still
                // shows the warning, because validation requires both fields.
                if (ftInputValue.value != ""){AnimatedVisibility(
                    visible = !isHeightValid.value,
                    enter = fadeIn(animationSpec = tween(delayMillis = 500)),
                    exit = fadeOut()
                ) { ftValidationMessage() }}else{}
            }
            Spacer(modifier = Modifier.weight(1f))
            // The row slides up from 500 px below; the button inside has its own visibility tied
            // to validity.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(delayMillis = 500),
                            initialOffsetY = { buttonBoxSlideIn }
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(delayMillis = 500, easing = LinearOutSlowInEasing),
                            targetOffsetY = { buttonBoxSlideOut }
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The next button is shown only while the height is valid; it slides in after 500
                // ms and slides out with no delay when the input becomes invalid.
                androidx.compose.animation.AnimatedVisibility(
                    visible = isHeightValid.value,
                    enter = slideInVertically(
                        animationSpec = tween(delayMillis = 500),
                        initialOffsetY = { buttonSlideIn }),
                    exit = slideOutVertically(targetOffsetY = { buttonSlideOut })
                ) {
                    heightScreenNextButton(
                        isViewVisible,
                        keyBoardController
                    )
                }
            }
        }
    }
}

// Slide offsets (px) of the rows, top to bottom, entering and leaving.
private val topBarSlideIn: (Int) -> Int = HeightMinus1000
private val topBarSlideOut: (Int) -> Int = HeightScreenSlideFromLeft
private val progressSlideIn: (Int) -> Int = HeightMinOffset
private val progressSlideOut: (Int) -> Int = HeightMinOffsetAlt
/**
 * Negative offsets bring the title, description and unit pill in from above and send them back up;
 * the positive offsets below move the inputs and buttons downward.
 */
private const val titleSlideIn = -1200
private const val titleSlideOut = -1200
private const val descriptionSlideIn = -1300
private const val descriptionSlideOut = -1300
private const val unitBoxSlideIn = -1400
private const val unitBoxSlideOut = -1400
private const val unitInputSlideIn = 2000
private const val unitInputSlideOut = 2000
private const val buttonBoxSlideIn = 500
private const val buttonBoxSlideOut = 500
private const val buttonSlideIn = 500
private const val buttonSlideOut = 500

/**
 * The cm and ft messages render the same warning string and differ only in which branch calls
 * them.
 */
@Composable
private fun cmValidationMessage() {
    OnBoardingWarning(warningText = stringResource(R.string.str_error_height))
}

@Composable
private fun ftValidationMessage() {
    OnBoardingWarning(warningText = stringResource(R.string.str_error_height))
}
