/*
 * Shows the first onboarding screen: a looping video from the app's raw resources sits under two
 * darkening layers, with a title that slides down from the top and a button panel that slides up
 * from the bottom. IntroScreen wraps all of it in one AnimatedVisibility driven by a remembered
 * MutableTransitionState. The child columns use animateEnterExit, so their slides follow that same
 * state. On first composition it logs a view event and saves an onboarding flag through the
 * Hilt-provided DataStoreViewModel. Taps on the start button, the log-in text and the two legal
 * links each navigate through the NavHostController, and BackgroundVideo hosts a platform
 * VideoView inside Compose.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.net.Uri
import android.widget.VideoView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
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
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.screens.view.noRippleClickable
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

/**
 * Chooses between two renders on each recomposition: a navigation step once the visibility
 * transition has fully gone out, or otherwise the animated screen.
 */
@Composable
fun IntroScreen(
    navController: NavHostController
) {
    val context = LocalContext.current
    // hiltViewModel ties the instance to the nearest ViewModelStoreOwner, so recompositions reuse
    // the same DataStoreViewModel instead of creating a new one.
    val dataStoreViewModel = hiltViewModel<DataStoreViewModel>()
    // Remembered so the transition survives recomposition; current starts at false while target is
    // true, so AnimatedVisibility plays its enter animation instead of showing the content already
    // visible.
    val transitionState = remember {
        MutableTransitionState(false).apply {
            // Start the animation immediately.
            targetState = true
        }
    }
    // Picks the destination of the navigation branch below: false leads to Goal and true leads to
    // Login.
    val loginPage = remember { mutableStateOf(false) }

    // Both states are false only once an exit animation has finished after targetState was set to
    // false. Setting targetState back to true first makes the next recomposition take the else
    // branch, so the navigate call is not repeated.
    if (!transitionState.targetState && !transitionState.currentState) {
        transitionState.targetState = true
        if (loginPage.value) {
            navController.navigate(OnBoardingNav.Login.route)
        } else {
            navController.navigate(OnBoardingNav.Goal.route)
        }
    } else {

        // Looks up the raw resource id by its file name at runtime; getIdentifier returns 0 when
        // no such resource exists, which would end the URI below in /0.
        val mediaPlayer = context.resources.getIdentifier("keto_intro", "raw", context.packageName)
        // VideoView accepts this android.resource scheme with the package name and the numeric
        // resource id for media bundled in the app.
        val videoUri: Uri = Uri.parse("android.resource://" + context.packageName + "/$mediaPlayer")
        // Keyed on Unit, so it runs once each time this branch enters composition, not on every
        // recomposition; leaving the screen and coming back runs it again.
        LaunchedEffect(Unit) {
            EventsHelper.analytics("ob1_view")
            dataStoreViewModel.saveOnBoardingState(false)
        }

        // The exit fade waits 700 ms, so the child columns' slide-outs, which have no delay, play
        // while the screen is still opaque.
        AnimatedVisibility(
            visibleState = transitionState,
            enter = fadeIn(),
            exit = fadeOut(animationSpec = tween(delayMillis = 700)) // Exit animation
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // Bottom layer; the red fill shows wherever the VideoView has not drawn.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Red)) {
                    BackgroundVideo(videoUri)
                }
                // Dims the video: the 0.4 alpha applies to the black background drawn after it,
                // which gives a 40 percent black wash over the whole screen.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(0.4f)
                        .background(Color.Black)
                )
                // Shades the top and bottom at 50 percent black and leaves the middle clear,
                // behind the title and the buttons that sit at those edges.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.Black.copy(alpha = 0.5f),
                                    Color.Transparent,
                                    Color.Black.copy(alpha = 0.5f)
                                ),
                            ),
                        ),
                )
                // The 20 dp horizontal padding comes before systemBarsPadding, so the insets are
                // added to it and the content stays clear of the status and navigation bars.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent)
                        .padding(horizontal = 20.dp)
                        .systemBarsPadding()
                ) {
                    //Top Part
                    Column(
                        modifier = Modifier.animateEnterExit(
                            enter = slideInVertically(
                                initialOffsetY = { -600 },
                                animationSpec = tween(delayMillis = 600) // Entry animation
                            ),
                            exit = slideOutVertically(
                                targetOffsetY = { -600 },
                            )
                        )
                    ) {


                        // The enclosing column starts 600 px above its place and slides down after
                        // a 600 ms delay, once the fade-in is under way; on exit it slides back up
                        // by the same offset.
                        Text(
                            text = "KETO",
                            fontSize = 40.sp,
                            color = basicColor,
                            fontFamily = FontFamily(Font(R.font.nunito_black))
                        )
                        Text(
                            text = stringResource(R.string.get_ready_to_start_your_nweight_loss_journey),
                            color = Color.White,
                            fontSize = 26.sp,
                            fontFamily = FontFamily(Font(R.font.gotham_medium)),
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                        )
                        // Top Title Column
                    }
                    // Takes all the leftover height, which pushes the button panel to the bottom
                    // edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // Bottom Buttons

                    Column(
                        modifier = Modifier.animateEnterExit(
                            enter = slideInVertically(
                                initialOffsetY = { 1000 },
                                animationSpec = tween(delayMillis = 600) // Entry animation
                            ),
                            exit = slideOutVertically(
                                targetOffsetY = { 1000 },
                            )
                        )
                    ) {

                        // The enclosing panel enters from 1000 px below with the same 600 ms delay
                        // as the title and leaves downward. Clip comes before background so the
                        // fill gets the 20 dp rounded corners.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(20.dp))
                                .background(basicColor)
                                .padding(horizontal = 24.dp, vertical = 19.dp)
                                .noRippleClickable { // Action for the start button
                                    // Logs and then navigates at once; the transition state is
                                    // left unchanged, so this tap does not run the exit animation.
                                    EventsHelper.analytics("ob1_getstarted")
                                    navController.navigate(OnBoardingNav.Goal.route)
                                },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.get_started),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                textAlign = TextAlign.Center,
                            )
                            Icon(
                                imageVector = Icons.Default.ArrowForward,
                                contentDescription = "Start Icon",
                                tint = Color.White
                            )
                        }
                        // Two texts centred side by side; only the second one responds to taps.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 10.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Login Button
                            Text(
                                "${stringResource(R.string.already_have_an_account)}",
                                color = Color.White,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_book)),
                                textAlign = TextAlign.Center,
                            )
                            // The leading space separates this text from the one before it,
                            // because the Row adds no gap between them.
                            Text(
                                text = " ${stringResource(R.string.log_in_)}",
                                color = basicColor,
                                modifier = Modifier
                                    .noRippleClickable { // Action for login button
                                        EventsHelper.analytics("ob1_log_in")
                                        // Navigates at once, like the start button, and leaves
                                        // both loginPage and the transition state unchanged.
                                        navController.navigate(OnBoardingNav.Login.route)
                                    },
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                textAlign = TextAlign.Center,
                            )
                        }
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "${stringResource(R.string.by_continuing_you_are_accepting_our)}",
                                color = Color.White,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.gotham_book)),
                                textAlign = TextAlign.Center,
                            )
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 20.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // This clickable overload takes an interaction source together
                                // with the indication; remembering it keeps one instance across
                                // recompositions.
                                val interactionSource = remember { MutableInteractionSource() }
                                Text(
                                    text = stringResource(R.string.terms_of_use),
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.clickable(
                                        interactionSource = interactionSource,
                                        indication = null // Disable ripple effect
                                    ) {
                                        // Builds the WebLinks route from a fixed English title and
                                        // the URL of an HTML file in the app's assets; the title
                                        // is not the localized label shown on screen.
                                        navController.navigate(
                                            OnBoardingNav.WebLinks.passTitleUrl(
                                                "Terms of use",
                                                "file:///android_asset/terms_of_use.html"
                                            )
                                        )
                                    },
                                    style = TextStyle(
                                        textDecoration = TextDecoration.Underline
                                    )
                                )
                                // Uses the default font, unlike the bold links on either side of
                                // it.
                                Text(
                                    text = " & ",
                                    modifier = Modifier.padding(horizontal = 3.dp),
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    textAlign = TextAlign.Center,
                                )
                                // A separate source keeps the press state of the two links apart.
                                val source2 = remember { MutableInteractionSource() }
                                Text(
                                    text = stringResource(R.string.privacy_policy),
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    fontFamily = FontFamily(Font(R.font.gotham_bold)),
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.clickable(
                                        interactionSource = source2,
                                        indication = null // Disable ripple effect
                                    ) {
                                        // Same route builder as the terms link, pointed at the
                                        // privacy policy asset.
                                        navController.navigate(
                                            OnBoardingNav.WebLinks.passTitleUrl(
                                                "Privacy Policy",
                                                "file:///android_asset/privacy_policy.html"
                                            )
                                        )
                                    },
                                    style = TextStyle(
                                        textDecoration = TextDecoration.Underline
                                    )
                                )
                            }

                        }

                    }

                }

            }
        }

    }
}

// Plays the video at uri over the whole box, looping.
@Composable
fun BackgroundVideo(uri: Uri) {
    // The factory runs only when the view is first created, and there is no update lambda, so a
    // later change of uri leaves the playing video as it is.
    AndroidView(
        factory = { context ->
            VideoView(context).apply {
                setVideoURI(uri)
                // The MediaPlayer is only handed over once the media is prepared, so looping has
                // to be set here.
                setOnPreparedListener { player -> player.isLooping = true }
                // Called before preparation has finished; VideoView holds the start request and
                // begins playback once the media is prepared.
                start()
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}
