/*
 * Shows the onboarding goal question with three goal options and a help dialog, and runs enter and
 * exit animations around navigation. One MutableTransitionState drives the whole screen, each
 * header strip and each option row, so setting its target to false starts every exit at once, each
 * with its own delay. A back press or the top bar's back callback first sets moveBack and then
 * starts the exit. Once the exit has fully finished, a later recomposition either pops the back
 * stack or stores the goal and moves to the gender step.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.text.HtmlCompat
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.screens.view.BasicButton
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBackgroundColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

/**
 * Writes the chosen goal straight into the userProfile object it receives, besides saving it
 * through dataStoreViewModel.
 */
@Composable
fun GoalScreen(
    navController: NavHostController,
    dataStoreViewModel: DataStoreViewModel,
    userProfile: UserProfile
) {


    val context = LocalContext.current

    //region animation
    val isViewVisible = remember {
        // Starting at false with the target set to true makes AnimatedVisibility play the enter
        // animations on first composition instead of showing the content at once.
        MutableTransitionState(false).apply {
            targetState = true
        }
    }
    // Set once the settled exit has issued its navigation, so later passes do not repeat it.
    val exitHandled = remember { mutableStateOf(false) }
    //endregion

    //region option list
    val onBoardingOptionLists = listOf<OnBoardingOption>(
        OnBoardingOption(stringResource(id = R.string.lose_weight), 500, 500, 2500, 700, 900),
        OnBoardingOption(
            stringResource(id = R.string.Maintain_weight),
            600,
            600,
            2500,
            600,
            800
        ),
        OnBoardingOption(stringResource(id = R.string.Build_muscle), 700, 700, 2500, 500, 700),
    )
    //endregion

    val selectedGoal = remember {
        // Seeded from the profile so that an earlier choice is kept; the same state object is
        // passed to every option row and read when the exit finishes.
        mutableStateOf(
            when (userProfile.goal) {
                "Lose Weight" -> context.getString(R.string.lose_weight)
                "Maintain Weight" -> context.getString(R.string.Maintain_weight)
                "Build muscle" -> context.getString(R.string.Build_muscle)
                else -> userProfile.goal
            }
        )
    }


    val moveBack = remember {
        // Tells the exit branch which way to go: true pops back, false saves and continues
        // forward.
        mutableStateOf(false)
    }

    // Exit animation finished: either go back or store the goal and continue
    if (!isViewVisible.targetState && !isViewVisible.currentState) {
        // The exitHandled flag ends later recompositions here, so the navigation and save below
        // run once per exit rather than on every recomposition.
        if (exitHandled.value) return
        exitHandled.value = true
        if (moveBack.value) {
            navController.popBackStack()
        } else {
            val selectedGoal = selectedGoal.value
            // Maps the localized label picked on screen to a fixed English name for the profile; a
            // value that matches none of the three labels, such as an empty or unknown goal, falls
            // back to "Maintain Weight".
            userProfile.goal =
                if (selectedGoal == context.getString(R.string.lose_weight)) {
                    "Lose Weight"
                } else if (selectedGoal == context.getString(R.string.Maintain_weight)) {
                    "Maintain Weight"
                } else if (selectedGoal == context.getString(R.string.Build_muscle)) {
                    "Build muscle"
                } else {
                    "Maintain Weight"
                }
            dataStoreViewModel.saveGoal(userProfile.goal)
            navController.navigate(OnBoardingNav.Gender.route)
        }
        // Returning here skips building the rest of the screen for this composition, since
        // navigation has already been requested.
        return
    }

    // System back takes the same path as the top bar's back action: it marks the direction and
    // starts the exit, and the actual pop waits until the exit animations end.
    BackHandler(onBack = {
        moveBack.value = true
        isViewVisible.targetState = false
    })
    // region view

    val confusedDialog = remember {
        mutableStateOf(false)
    }

    if (confusedDialog.value)
        // The dialog stays open while the flag is true; both an outside dismiss and the OK button
        // clear it.
        Dialog(onDismissRequest = { confusedDialog.value = false }) {
            ConfusedInfoDialog(onClick = { confusedDialog.value = false })
        }

    //endregion


    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so the event is sent once each time the screen enters composition, not on
        // every recomposition.
        EventsHelper.analytics("ob2_view")
    }

    //region entry animation
    val enterTransition = fadeIn()
    // The screen-wide fade waits 1800 ms so the staggered slides finish first; for example, the
    // title's exit (delay 1000, duration 500) ends at 1500 ms, before the fade starts.
    val exitTransition = fadeOut(animationSpec = tween(delayMillis = 1800))
    //endregion

    AnimatedVisibility(
        visibleState = isViewVisible,
        enter = enterTransition,
        exit = exitTransition,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(basicBackgroundColor)
                .systemBarsPadding()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {

                // Each strip slides in from below by its full height ({ it }). Enter timings are
                // staggered in reverse order: the title ends at 600+300 = 900 ms, the progress bar
                // at 700+400 = 1100 ms and this top bar at 800+600 = 1400 ms.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 13.dp, top = 19.dp, end = 13.dp)
                    .animateEnterExit(
                        enter = slideInVertically(tween(600, 800, LinearOutSlowInEasing)) { it },
                        exit = slideOutVertically(tween(200, 900, LinearOutSlowInEasing)) { it }
                    )) {
                    // The second callback starts the exit with moveBack still false, so the exit
                    // branch saves the goal and moves forward.
                    OnBoardingTopBar(1, false, {
                        moveBack.value = true
                        isViewVisible.targetState = false
                    }, {
                        isViewVisible.targetState = false
                    })

                }


                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 14.dp, end = 15.dp)
                        .animateEnterExit(
                            enter = slideInVertically(tween(400, 700, LinearOutSlowInEasing)) { it },
                            exit = slideOutVertically(tween(300, 1000, LinearOutSlowInEasing)) { it }
                        )
                ) {

                    OnBoardingProgressBar(0.1f)
                }


                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 27.dp, bottom = 7.dp)
                        .animateEnterExit(
                            enter = slideInVertically(tween(300, 600, LinearOutSlowInEasing)) { it },
                            exit = slideOutVertically(tween(500, 1000, LinearOutSlowInEasing)) { it }
                        ), contentAlignment = Alignment.Center
                ) {
                    OnBoardingTitle(title = stringResource(R.string.what_s_your_goal))

                }

                // Takes all leftover height, which pushes the help link to the bottom of the
                // column.
                Spacer(modifier = Modifier.weight(1f))


                // Tapping this link only sets the dialog flag; the dialog itself is composed
                // above, outside the animated content.
                Text(
                    text = stringResource(R.string.str_confused),
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .noRippleClickable(onClick = { confusedDialog.value = true }),
                    color = basicBlackColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_book)),
                    style = TextStyle(textDecoration = TextDecoration.Underline)
                )

            }

            // Box stacks this transparent column over the first one, so the options are centered
            // vertically on the whole screen, independent of the header and the link.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                for (onboardingOption in onBoardingOptionLists) {

                    // Each option takes its own timing from OnBoardingOption, so the rows enter
                    // and leave at different moments while sharing one visibility state.
                    val optionEnter = slideInVertically(
                        tween(onboardingOption.enterDuration, onboardingOption.enterDelay, LinearOutSlowInEasing)
                    ) { it }
                    val optionExit = slideOutVertically(
                        tween(onboardingOption.exitDuration, onboardingOption.exitDelay, LinearOutSlowInEasing)
                    ) { it }
                    // Nested under the screen-wide AnimatedVisibility and driven by the same
                    // isViewVisible, so the rows slide in and out together with the rest of the
                    // screen.
                    AnimatedVisibility(
                        visibleState = isViewVisible,
                        enter = optionEnter,
                        exit = optionExit
                    ) {
                        // Each row receives the shared selection state and the transition state,
                        // so it can read and change the chosen goal.
                        goalOptionContent(onboardingOption, selectedGoal, context, isViewVisible)
                    }
                }
            }
        }
    }
}

/**
 * Builds the help dialog body: a title, a list of the three goal explanations and an OK button
 * that calls onClick.
 */
@Composable
fun ConfusedInfoDialog(onClick: () -> Unit) {
    val context = LocalContext.current
    val str = HtmlCompat.fromHtml(
        stringResource(id = R.string.str_lose_info),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )
    // The three info texts are listed in the same order as the goal options on the screen.
    val list = listOf<String>(
        context.getString(R.string.str_lose_info),
        context.getString(R.string.str_maintain_info),
        context.getString(R.string.str_build_info)
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(10.dp))
            .background(
                Color.White
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.info),
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            color = basicBlackColor,
            fontSize = 20.sp,
            fontFamily = FontFamily(Font(R.font.gotham_bold)),
            fontWeight = FontWeight(400),
            textAlign = TextAlign.Left,
            lineHeight = 20.sp
        )

        // A lazy list lets the info texts scroll when they do not fit in the dialog's height;
        // confusedInfoItem gets the whole list and the index of each entry.
        LazyColumn {
            items(list.size) { index ->
                confusedInfoItem(list, index)
            }
        }
        // onClick comes from the caller, which closes the dialog by clearing its flag.
        BasicButton(text = stringResource(R.string.ok), onClick = onClick)

    }
}
