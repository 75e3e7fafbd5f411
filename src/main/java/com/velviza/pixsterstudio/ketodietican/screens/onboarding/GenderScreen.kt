/*
 * Shows the onboarding step where the user picks a gender, with a header stack and two round
 * choice cards that animate in and out on staggered timings. Tapping a card stores its label in
 * local state and sets the shared MutableTransitionState to hidden. Once every exit animation has
 * finished, the next recomposition takes the early-return branch, writes "Male" or "Female" into
 * the UserProfile and navigates to the weight step. System back and the top-bar back button use
 * the same exit path but pop the back stack instead.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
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
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

@Composable
fun GenderScreen(navController: NavHostController, dataStoreViewModel: DataStoreViewModel, userProfile: UserProfile) {
    val context = LocalContext.current
    // Starts hidden with visible as its target, so AnimatedVisibility plays the enter animations
    // on first composition. Setting targetState to false is the only way off this screen, and
    // currentState turning false marks the end of all exit animations.
    val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }
    // Set once the settled exit has issued its navigation, so later passes do not repeat it.
    val exitHandled = remember { mutableStateOf(false) }
    // Labels come from string resources, so every selection comparison below uses the localized
    // text, not the stored "Male"/"Female" values.
    val genderList = listOf(
        Gender(R.drawable.ic_male, stringResource(R.string.male)),
        Gender(R.drawable.ic_female, stringResource(R.string.female)),
    )

    // Holds the label of the tapped card and starts from the label matching the profile's gender.
    // A non-empty starting value makes the fill circle begin at full size (see circleSize).
    var genderSelected by remember {
        mutableStateOf(
            when (userProfile.gender) {
                "Male" -> context.getString(R.string.male)
                "Female" -> context.getString(R.string.female)
                else -> userProfile.gender
            }
        )
    }
    // Tells the post-exit branch whether to pop the back stack or move forward, so it must be set
    // together with targetState = false.
    var onBackPressed by remember { mutableStateOf(false) }

    // Exit animation has finished: leave the screen
    if (!visibleState.targetState && !visibleState.currentState) {
        // The exitHandled flag ends later recompositions here, so this branch runs once while
        // navigation is in progress and the content is not shown again.
        if (exitHandled.value) return
        exitHandled.value = true
        // Back takes priority, and the chosen gender is not written to the profile on this path.
        if (onBackPressed) {
            navController.popBackStack()
            return
        }
        // Maps the localized label back to a fixed English value before saving. If the label
        // matches neither string, the profile keeps its previous gender and navigation still
        // happens.
        if (genderSelected == context.getString(R.string.male))
            userProfile.gender = "Male"
        else if (genderSelected == context.getString(R.string.female))
            userProfile.gender = "Female"
        // Returning here skips composing the content, so nothing is drawn while navigation takes
        // over.
        navController.navigate(OnBoardingNav.Weight.route)
        return
    }

    // Intercepts system back so it plays the same exit animation as a card tap instead of popping
    // at once.
    BackHandler {
        onBackPressed = true
        visibleState.targetState = false
    }
    // Keyed on Unit, so the view event is sent once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit){
        EventsHelper.analytics(
            "ob3_view"
        )
    }
    // currentState only becomes false after this fade and every child animateEnterExit have
    // finished. The fade waits 1800 ms plus the default 300 ms tween, about 2100 ms, which
    // outlasts the longest child exit (the description, 1050 + 700 = 1750 ms). The fade therefore
    // decides when navigation happens.
    AnimatedVisibility(
        visibleState = visibleState,
        enter = fadeIn(),
        exit = fadeOut(
            animationSpec = tween(delayMillis = 1800)
        )
    ) {
        // Fixed value handed to OnBoardingProgressBar for this step.
        val weight = 0.2f
        // Stacks two full-size Columns: the first draws the background and header from the top,
        // and the second overlays the gender cards on the same area.
        Box(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .fillMaxSize()
                    .background(basicBackgroundColor)
                    .systemBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                // Header rows slide in from fixed pixel offsets (-1000 to -1300, ignoring
                // fullHeight) with shrinking delays, so lower rows move first: description at 500
                // ms, title 600, progress bar 700, top bar 800. On exit the top bar leaves first,
                // finishing at 900 + 200 = 1100 ms.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 13.dp, top = 19.dp, end = 13.dp
                        )
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 600,
                                    delayMillis = 800,
                                    easing = LinearOutSlowInEasing,
                                )
                            ) { fullHeight -> -1000 },
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 200,
                                    delayMillis = 900,
                                    easing = LinearOutSlowInEasing,
                                )
                            ) { fullHeight -> -1000 },
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The back callback mirrors BackHandler and also logs the back event. The
                    // trailing empty lambda makes the other action do nothing.
                    OnBoardingTopBar(
                        2,
                        false,
                        {EventsHelper.analytics(
                            "ob3_back"
                        )
                            visibleState.targetState = false
                            onBackPressed = true},
                        {}
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 14.dp, end = 15.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 400,
                                    delayMillis = 700,
                                    easing = LinearOutSlowInEasing,
                                )
                            ) { fullHeight -> -1100 },
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 300,
                                    delayMillis = 1000,
                                    easing = LinearOutSlowInEasing,
                                )
                            ) { fullHeight -> -1100 },
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    OnBoardingProgressBar(weight)
                }
                // Title slides in over 300 ms after a 600 ms delay, and slides out over 500 ms
                // starting at 1000 ms, ending at 1500 ms.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 27.dp, bottom = 7.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 300, delayMillis = 600, easing = LinearOutSlowInEasing
                                )
                            ) { fullHeight -> -1200 },
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 500,
                                    delayMillis = 1000,
                                    easing = LinearOutSlowInEasing,
                                )
                            ) { fullHeight -> -1200 },
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    OnBoardingTitle(stringResource(R.string.what_gender))
                }

                // Description enters first (200 ms after a 500 ms delay) and is the last header
                // row to leave, at 1750 ms.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 43.5.dp)
                        .animateEnterExit(
                            enter = slideInVertically(
                                animationSpec = tween(
                                    durationMillis = 200, delayMillis = 500, easing = LinearOutSlowInEasing,
                                )
                            ) { fullHeight -> -1300 },
                            exit = slideOutVertically(
                                animationSpec = tween(
                                    durationMillis = 700,
                                    delayMillis = 1050,
                                    easing = LinearOutSlowInEasing,
                                )
                            ) { fullHeight -> -1300 },
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    OnBoardingDescription(stringResource(R.string.onboarding_description))

                }
            }
            // Cards are spaced 40dp apart and centered vertically. The 50dp top padding shifts
            // that center down, away from the header.
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(top = 50.dp),
                verticalArrangement = Arrangement.spacedBy(40.dp, alignment = Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // circleSize is created per item inside the loop and starts at its first target.
                // With a gender already set, the fill is 120 at once; with an empty selection it
                // starts at 0 and grows to 120 over 200 ms after the first tap.
                genderList.forEach { item ->
                    val circleSize = animateIntAsState(
                        if (genderSelected != "") 120 else 0,
                        animationSpec = tween(200)
                    )
                    // Compares localized labels; genderSelected starts from the label that
                    // matches the stored profile value.
                    val selected = genderSelected == item.gender
                    // remember inside forEach is tied to call position, which stays stable because
                    // the list always holds the same two items in the same order.
                    val interactionSource = remember { MutableInteractionSource() }
                    // selectable with a null indication shows no ripple. A tap logs the matching
                    // event, stores the label and starts the exit, so the fill grows while the
                    // screen is already leaving. Cards scale in after 1000 ms and scale out after
                    // 700 ms, ending at about 1000 ms.
                    Box(
                        modifier = Modifier
                            .selectable(
                                selected = selected,
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = true,
                                onClick = {
                                    if (item.gender == context.getString(R.string.male))
                                        EventsHelper.analytics(
                                            "ob3_male"
                                        )
                                    else if(item.gender == context.getString(R.string.female)){
                                        EventsHelper.analytics(
                                            "ob3_female"
                                        )
                                    }
                                    genderSelected = item.gender
                                    visibleState.targetState = false
                                },
                            )
                            .animateEnterExit(
                                enter = scaleIn(animationSpec = tween(delayMillis = 1000)),
                                exit = scaleOut(animationSpec = tween(delayMillis = 700)),
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // White base disc at the full 120dp. The colored disc drawn over it grows
                        // from the center because the outer Box centers its content.
                        Box(
                            modifier = Modifier
                                .size(
                                    120.dp
                                )
                                .clip(
                                    CircleShape
                                )
                                .background(
                                    color = Color.White
                                )
                        )
                        // Unselected cards get 0dp here, so only the chosen card shows the
                        // basicColor fill.
                        Box(
                            modifier = Modifier
                                .size(
                                    if (genderSelected == item.gender) circleSize.value.dp else 0.dp
                                )
                                .clip(
                                    CircleShape
                                )
                                .background(
                                    color = basicColor
                                )
                        )
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painterResource(item.icon), "Icon",
                                Modifier.size(35.dp)
                            )
                            // Selected cards use bold white text over the colored disc, others use
                            // regular black on white. The label fades in with its card but scales
                            // out on exit.
                            Text(
                                item.gender, fontSize = 16.sp,
                                fontFamily = if (genderSelected == item.gender) FontFamily(Font(R.font.gotham_bold)) else FontFamily(Font(R.font.gotham_book)),
                                color = if (genderSelected == item.gender) Color.White else Color.Black,
                                modifier = Modifier
                                    .animateEnterExit(
                                        enter = fadeIn(),
                                        exit = scaleOut(animationSpec = tween(delayMillis = 700)),
                                    ),
                            )
                        }

                    }
                }
            }
        }
    }


}
