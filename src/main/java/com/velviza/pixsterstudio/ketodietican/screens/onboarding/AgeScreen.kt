/*
 * Collects the user's age during onboarding, checks that it lies between 16 and 99, and saves it
 * before moving to the next step. A MutableTransitionState drives a staggered slide-in and
 * slide-out of every element, and the exit also acts as the navigation trigger. The top bar, the
 * Next button and the system back handler all start the exit by setting its target to false, and
 * only the back paths also set moveBack. When the exit finishes, the next composition either pops
 * the back stack or writes the age to the profile and the DataStoreViewModel and navigates to the
 * carb step.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.disabledColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

@Composable
fun AgeScreen(navController: NavHostController, dataStoreViewModel: DataStoreViewModel, userProfile: UserProfile) {
    // Starts with a current state of false and a target of true, so the enter animations run as
    // soon as the screen is first composed.
    val isViewVisible = remember { MutableTransitionState(false).apply { targetState = true } }
    // Set once the settled exit has issued its navigation, so later passes do not repeat it.
    val exitHandled = remember { mutableStateOf(false) }
    var isVisible by remember {
        mutableStateOf(false)
    }
    // An age of 0 in the profile means none has been entered yet, so the field starts empty and
    // shows its placeholder; any other stored age is pre-filled.
    var inputValue by remember { mutableStateOf(if (userProfile.age == 0) "" else userProfile.age.toString()) }
    // The remembered initial value never matters, because the next statement recomputes it on
    // every recomposition.
    var isAgeValid by remember { mutableStateOf(false) }
    isAgeValid =
        inputValue != "" && inputValue != "." && inputValue.toDouble() >= 16 && inputValue.toDouble() <= 99

    // Records which way to leave once the exit animation ends: true pops the back stack, and false
    // saves the age and moves forward.
    var moveBack by remember { mutableStateOf(false) }

    // Exit animation has finished: go back or continue to the next step
    if (!isViewVisible.targetState && !isViewVisible.currentState) {
        // The exitHandled flag ends later recompositions here, so the navigation below runs once
        // per exit and the view does not animate back in while the screen is left.
        if (exitHandled.value) return
        exitHandled.value = true
        if (moveBack) {
            navController.popBackStack()
            // Returning here skips building the UI for this composition, because the screen is
            // being left.
            return
        }
        // This path is reached only through the Next actions, so it relies on inputValue holding
        // the digits that passed the range check.
        userProfile.age = inputValue.toInt()
        dataStoreViewModel.saveAge(inputValue.toInt())
        navController.navigate(OnBoardingNav.Carb.route)
        return
    }

    // System back uses the same animated exit as the top-bar back action rather than popping the
    // back stack at once.
    BackHandler() {
        moveBack = true
        isViewVisible.targetState = false
    }
    val requester = FocusRequester()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on Unit, so it runs once each time the screen enters composition: it focuses the field
    // and logs a single view event.
    LaunchedEffect(key1 = Unit, block = {
        requester.requestFocus()
        EventsHelper.analytics("ob7_view")
    })
    // The fade-out is delayed 1800 ms so that every child's slide-out ends before the whole screen
    // disappears. The longest child exit is the description, with a 1050 ms delay plus 700 ms of
    // motion, which totals 1750 ms.
    AnimatedVisibility(
        visibleState = isViewVisible, enter = fadeIn(), exit = fadeOut(
            animationSpec = tween(delayMillis = 1800)

        )
    ) {
        // imePadding together with the weighted Spacer below keeps the Next button just above the
        // on-screen keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(basicBackgroundColor)
                .imePadding()
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header rows slide down from above the screen. The negative offsets grow from
            // -1000 to -1300 down the column, and the enter delays shrink from 800 to 500 ms. As a
            // result, the description starts first and the top bar last.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 13.dp, top = 19.dp, end = 13.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(
                                durationMillis = 600,
                                easing = LinearOutSlowInEasing,
                                delayMillis = 800
                            )
                        ) {
                            -1000
                        }, exit = slideOutVertically(
                            animationSpec = tween(
                                durationMillis = 200,
                                easing = LinearOutSlowInEasing,
                                delayMillis = 900
                            )
                        ) {
                            -1000
                        }),
                contentAlignment = Alignment.TopStart, content =
                {
                    OnBoardingTopBar(if (userProfile.goal == "Maintain Weight") 5 else 6,
                        isAgeValid,
                        onBackClick = {
                            EventsHelper.analytics("ob7_back")
                            isViewVisible.targetState = false
                            moveBack = true
                            isVisible = false
                        }, onNextClick = {
                            EventsHelper.analytics("ob7_next")
                            isViewVisible.targetState = false
                            isVisible = false
                        })
                })
            // Exits over 1000 to 1300 ms (1000 ms delay plus 300 ms of motion), well inside the
            // parent's 1800 ms fade delay.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 14.dp, end = 15.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(
                                durationMillis = 400,
                                easing = LinearOutSlowInEasing,
                                delayMillis = 700
                            )
                        ) {
                            -1100
                        }, exit = slideOutVertically(
                            animationSpec = tween(
                                durationMillis = 300,
                                easing = LinearOutSlowInEasing,
                                delayMillis = 1000
                            )
                        ) {
                            -1100
                        }),
                contentAlignment = Alignment.TopStart, content =
                {
                    OnBoardingProgressBar(if (userProfile.goal == "Maintain Weight") 0.5f else 0.6f)
                })
            // The title exit ends at 1500 ms (1000 ms delay plus 500 ms of motion).
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 27.dp, bottom = 7.dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(
                                durationMillis = 300,
                                easing = LinearOutSlowInEasing,
                                delayMillis = 600
                            )
                        ) {
                            -1200
                        }, exit = slideOutVertically(
                            animationSpec = tween(
                                durationMillis = 500, easing = LinearOutSlowInEasing,
                                delayMillis = 1000
                            )
                        ) {
                            -1200
                        }),
                contentAlignment = Alignment.Center,
                content = {
                    OnBoardingTitle(title = stringResource(id = R.string.what_s_nyour_age))
                })
            // This row enters first among the header rows (500 ms delay) and leaves last (it ends
            // at 1750 ms), so it sets the lower bound for the parent's fade-out delay.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = (43.5).dp)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(
                                durationMillis = 200,
                                easing = LinearOutSlowInEasing,
                                delayMillis = 500
                            )
                        ) {
                            -1300
                        }, exit = slideOutVertically(
                            animationSpec = tween(
                                durationMillis = 700,
                                easing = LinearOutSlowInEasing,
                                delayMillis = 1050
                            )
                        ) {
                            -1300
                        }), contentAlignment = Alignment.TopStart, content = {
                    OnBoardingDescription(
                        description = stringResource(id = R.string.onboarding_description),
                    )
                }
            )
            val options = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number
            )
            val textStyle = TextStyle(
                color = basicColor,
                fontSize = (40).sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.gotham_book)),
                textAlign = TextAlign.Center
            )
            val colors = TextFieldDefaults.textFieldColors(
                textColor = basicColor,
                disabledTextColor = Color.LightGray,
                backgroundColor = Color.Transparent,
                cursorColor = basicColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
            // Each keystroke passes through FormatConverter.noDecimalInput with an argument of 2
            // before it is stored, so validation and saving only ever see its filtered result.
            TextField(value = inputValue, onValueChange = {
                inputValue = FormatConverter.noDecimalInput(it, 2)
            }, modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .padding(top = 50.dp)
                .focusRequester(requester)
                .onFocusChanged {
                    // Works with the requestFocus call in the LaunchedEffect: focusing on entry
                    // raises the soft keyboard without the user tapping the field.
                    if (it.isFocused) {
                        keyboardController?.show()
                    }
                }
                .animateEnterExit(
                    enter = slideInVertically(
                        animationSpec = tween(
                            delayMillis = 500,
                            easing = LinearOutSlowInEasing
                        )
                    ) {
                        // Unlike the header, the field slides in from 2000 px below its resting
                        // place.
                        2000
                    }, exit = slideOutVertically(
                        animationSpec = tween(
                            delayMillis = 600,
                            easing = LinearOutSlowInEasing,
                            durationMillis = 500
                        )
                    ) {
                        2000
                    }
                ), textStyle = textStyle, placeholder = {
                Text(
                    text = "Age",
                    fontSize = (40).sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                    textAlign = TextAlign.Center,
                    color = disabledColor.copy(0.6f),
                    modifier = Modifier.fillMaxWidth()
                )
            }, colors = colors, singleLine = true, keyboardOptions = options
            )
            // The error is hidden while the field is empty, so a blank field shows only the
            // placeholder. The error appears only after something out of range has been typed.
            if (inputValue != "") {
                // The 500 ms fade-in delay keeps the message from flashing while a valid age is
                // still being typed; for example, after "1" on the way to "18".
                AnimatedVisibility(visible = !isAgeValid, enter = fadeIn(
                    animationSpec = tween(delayMillis = 500)
                ), exit = fadeOut()) {
                    Text(
                        text = "age is invalid",
                        fontSize = (16).sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.gotham_book)),
                        textAlign = TextAlign.Center,
                        color = basicColor,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = (40).dp)
                            .padding(top = 6.dp),
                        overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
                }
            }
            // Takes up the leftover height so the button row sits at the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // This outer slide moves the button row with the whole screen. The inner
            // AnimatedVisibility shows or hides the button as validity changes.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(delayMillis = 500)
                        ) {
                            400
                        },
                        exit = slideOutVertically(
                            animationSpec = tween(
                                delayMillis = 500,
                                easing = LinearOutSlowInEasing
                            )
                        ) { 400 }
                    ), contentAlignment = Alignment.Center, content = {
                    androidx.compose.animation.AnimatedVisibility(visible = isAgeValid, enter = slideInVertically(
                        animationSpec = tween(
                            delayMillis = 500
                        )
                    ) {
                        // The button rises 400 px from below when the age becomes valid and drops
                        // away again when it becomes invalid.
                        400
                    }, exit = slideOutVertically { 400 }) {
                        // Starts the forward exit (moveBack stays false) and hides the keyboard so
                        // it closes while the elements slide out.
                        BasicButton(
                            text = stringResource(id = R.string.next),
                            onClick = {
                                isViewVisible.targetState = false
                                keyboardController?.hide()
                            })
                    }
                })
        }
    }
}
