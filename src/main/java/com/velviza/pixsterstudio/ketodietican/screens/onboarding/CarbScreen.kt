/*
 * Runs the onboarding step where the user picks whether carbs are tracked as net or total, and
 * stores the choice on the shared UserProfile before moving on. Every exit goes through one
 * MutableTransitionState: back, next, system back and tapping an option all set its target to
 * false, and the staggered exit animations play. Once the transition has fully settled at hidden,
 * the next composition reaches the early-return branch. That branch either pops the back stack or
 * writes carbTracking and navigates forward. The moveBack flag, set before the exit starts,
 * decides which of the two happens.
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
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

/**
 * Draws the carb-tracking question and options, and drives navigation from the state of its
 * enter/exit transition rather than from click handlers directly.
 */
@Composable
fun CarbScreen(navController: NavHostController,dataStoreViewModel: DataStoreViewModel, userProfile: UserProfile) {
    // Kept for getString calls inside remember and onClick lambdas, where the composable
    // stringResource cannot be called.
    val context = LocalContext.current
    // Starts at false with target true, so the first composition plays the enter animations
    // instead of showing the content immediately.
    val state = remember {
        MutableTransitionState(false).apply {
            targetState = true
        }
    }
    // Each option carries a title plus five numbers that feed the enter/exit durations, delays and
    // slide offset read by its AnimatedVisibility below.
    val onBoardingOptions = listOf(
        OnBoardingOption(
            stringResource(R.string.net_carbs),
            500, 500, 2500, 700, 900
        ),
        OnBoardingOption(
            stringResource(R.string.total_carbs), 600,
            600,
            2500,
            600, 800
        )
    )
    // Seeds the selection once from the profile: "C" maps to the total-carbs label, "NC" to the
    // net-carbs label, and anything else to an empty string so neither option is highlighted.
    val optionSelected = remember {
        if(userProfile.carbTracking == "C"){
            mutableStateOf(context.getString(R.string.total_carbs))
        }else if(userProfile.carbTracking == "NC"){
            mutableStateOf(context.getString(R.string.net_carbs))
        }else {
            mutableStateOf("")
        }
    }
    // Records whether the pending exit should go back rather than forward; it is read only after
    // the exit animation has finished.
    val moveBack = remember {
        mutableStateOf(false)
    }
    // Set once the settled exit has issued its navigation, so later passes do not repeat it.
    val exitHandled = remember {
        mutableStateOf(false)
    }

    // Only true once an exit was requested and the transition has settled at hidden, meaning every
    // exit animation, including the 1800 ms delayed fade, has completed.
    if (!state.targetState && !state.currentState) {
        // The exitHandled flag ends later recompositions here, so popBackStack or navigate is
        // issued once per exit rather than on every recomposition.
        if (exitHandled.value) return
        exitHandled.value = true
        if(moveBack.value){
            navController.popBackStack()
        }else {

            // Any selection that is not the net-carbs label is stored as "C", so pressing Next
            // with nothing chosen (empty string) records total carbs.
            if (optionSelected.value == stringResource(R.string.net_carbs)) {
                userProfile.carbTracking = "NC"
            } else {
                userProfile.carbTracking = "C"
            }
            navController.navigate(OnBoardingNav.DailyRecommendation.route)
        }
        // Skips building the UI for this pass, because navigation has just been triggered.
        return
    }

    // The system back gesture follows the same animated path as the top-bar back button, setting
    // moveBack before starting the exit.
    BackHandler {
        moveBack.value = true
        state.targetState = false
    }
    // Keyed on Unit, so the view event is logged once each time this screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        EventsHelper.analytics("ob8_view")

    }
    // The fade-out waits 1800 ms. The slowest child exit (the description, 1050 ms delay + 700 ms)
    // ends at 1750 ms, so all slides finish before the fade starts.
    AnimatedVisibility(
        visibleState = state, enter = fadeIn(), exit = fadeOut(animationSpec = tween(delayMillis = 1800))
    ) {
        // The Box stacks its children: the header column, the centred options column and the
        // bottom-aligned footer all overlap in the same area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(basicBackgroundColor)
                .systemBarsPadding()
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // In each tween here the second positional argument is delayMillis. The top bar
                // enters after 800 ms over 600 ms, sliding down from 1000 px above.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 13.dp, end = 13.dp, top = 19.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 600, 800, easing = LinearOutSlowInEasing
                                )
                            ) { -1000 }, exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 200, 900, easing = LinearOutSlowInEasing
                                )
                            ) { -1000 }
                        )
                ) {
                    // Step number and progress depend on the goal: "Maintain Weight" gives step 6
                    // and 0.6, and every other goal gives 7 and 0.7.
                    OnBoardingTopBar(
                        step = if (userProfile.goal == "Maintain Weight") 6 else 7,
                        isValid = false,
                        onBackClick = {
                            EventsHelper.analytics("ob8_back")
                            state.targetState = false
                            moveBack.value = true
                        },
                        onNextClick = { state.targetState = false })
                }
                // Enter delays shrink down the header (top bar 800, progress 700, title 600,
                // description 500 ms), so lower elements arrive first. Exit delays grow in the
                // same order, so the top bar leaves first.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, end = 15.dp, top = 14.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 400, 700, easing = LinearOutSlowInEasing
                                )
                            ) { -1100 }, exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 300, 1000, easing = LinearOutSlowInEasing
                                )
                            ) { -1100 }
                        )) {
                    OnBoardingProgressBar(
                        if (userProfile.goal == "Maintain Weight") 0.6f else 0.7f
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 27.dp, bottom = 7.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 300, 600, easing = LinearOutSlowInEasing
                                )
                            ) { -1200 }, exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 500, 1000, easing = LinearOutSlowInEasing
                                )
                            ) { -1200 }
                        ), contentAlignment = Alignment.Center
                ) {
                    // The title slides from 1200 px above, and its exit ends at 1000 + 500 = 1500
                    // ms.
                    OnBoardingTitle(stringResource(R.string.do_you_track_carb_nor_net_carb))
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 43.5.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 200, 500, easing = LinearOutSlowInEasing
                                )
                            ) { -1300 }, exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 700, 1050, easing = LinearOutSlowInEasing
                                )
                            ) { -1300 }
                        )) {
                    OnBoardingDescription(description = stringResource(id = R.string.onboarding_description))
                }
            }

            // Centred vertically over the full Box, so the options sit mid-screen independently of
            // the header column's height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each option has its own AnimatedVisibility bound to the same state, so it
                // follows the shared enter/exit while using its own timing and offset.
                onBoardingOptions.forEach {
                    AnimatedVisibility(
                        visibleState = state, enter = slideInVertically(
                            animationSpec = tween(
                                durationMillis = it.enterDuration,
                                delayMillis = it.enterDelay,
                                easing = LinearOutSlowInEasing
                            )
                        ) { _ -> it.offset }, exit = slideOutVertically(
                            animationSpec = tween(
                                durationMillis = it.exitDuration,
                                delayMillis = it.exitDelay,
                                easing = LinearOutSlowInEasing
                            )
                        ) { _ -> it.offset }
                    ) {
                        // The selection is matched by displayed title text, so the initial labels
                        // from context.getString must equal the option titles from stringResource.
                        val selected = optionSelected.value == it.title
                        // Passing indication = null removes the press ripple. The clip comes
                        // before the background, so the highlight is drawn with rounded corners.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 5.dp, horizontal = 20.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .selectable(
                                    selected = selected,
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    role = null,
                                    onClick = {
                                        if (it.title == context.getString(R.string.net_carbs)) {
                                            // The analytics event is chosen by comparing against
                                            // the localized labels. A title matching neither label
                                            // logs nothing.
                                            EventsHelper.analytics("ob8_netcarbs")
                                        } else if (it.title == context.getString(R.string.total_carbs)) {
                                            EventsHelper.analytics("ob8_totalcarbs")
                                        }
                                        optionSelected.value = it.title
                                        if (it.title == context.getString(R.string.net_carbs))
                                            userProfile.carbTracking = "NC"
                                        else userProfile.carbTracking = "C"
                                        state.targetState = false
                                    })
                                .background(if (optionSelected.value == it.title) basicColor else Color.White),
                            contentAlignment = Alignment.Center
                        ) {
                            // The selected option is drawn in white bold type on basicColor, and
                            // the others in black book type on white.
                            Text(
                                text = it.title,
                                modifier = Modifier.padding(vertical = 28.dp),
                                color = if (optionSelected.value == it.title) Color.White else basicBlackColor,
                                fontSize = 20.sp,
                                textAlign = TextAlign.Center,
                                fontFamily = FontFamily(
                                    Font(if (optionSelected.value == it.title) R.font.gotham_bold else R.font.gotham_book)),
                                fontWeight = FontWeight(400)
                            )
                        }
                    }
                }
            }

            // Aligned to the bottom centre of the outer Box and limited to 70% of its width, so it
            // sits beneath the overlapping columns.
            Text(
                text = stringResource(R.string.the_selection_can_be_changed_later_within_the_application),
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(bottom = 4.dp)
                    .align(Alignment.BottomCenter),
                color = basicBlackColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                fontFamily = FontFamily(Font(R.font.gotham_book))
            )
        }
    }
}
