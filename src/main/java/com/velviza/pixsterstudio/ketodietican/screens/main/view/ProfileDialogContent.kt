/*
 * Shows the community profile set-up as a full-screen white dialog that fades in, pages through
 * five steps and fades out on close. setProfileDialogs holds the transition state, coroutine scope
 * and pager state across recompositions. It builds one dismiss lambda that starts the fade-out,
 * then after a delay resets any unsaved draft and calls onDismiss. The same lambda handles a
 * system dismiss request and is passed to the last page, which also gets the transition state.
 * Each step receives the shared pager state and view model.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import androidx.compose.ui.Modifier
import com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp.CommunityProfileComplete
import com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp.CommunityProfileSuggestedGroup
import com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp.CommunityUserBio
import com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp.CommunityUserName
import com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp.CommunityUserProfileScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

/**
 * Being an AnimatedVisibilityScope extension, this can only be called inside AnimatedVisibility
 * content, as done below.
 */
@Composable
@OptIn(ExperimentalPagerApi::class)
private fun AnimatedVisibilityScope.ProfileDialogContent(
    screenPagerState: PagerState,
    communityViewModel: CommunityViewModel,
    context: Activity,
    dismiss: () -> Unit,
    state: MutableTransitionState<Boolean>
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // One page per profile setup step
        HorizontalPager(count = 5, state = screenPagerState) { page ->
            when (page) {
                0 -> CommunityUserName(communityViewModel, screenPagerState)
                1 -> CommunityUserBio(communityViewModel, screenPagerState)
                2 -> CommunityUserProfileScreen(screenPagerState, communityViewModel, context)
                3 -> CommunityProfileComplete(screenPagerState, communityViewModel)
                4 -> CommunityProfileSuggestedGroup(
                    dismiss,
                    screenPagerState,
                    state,
                    communityViewModel,
                    context
                )
            }
        }
    }
}

/**
 * The community profile set-up (name, bio, photo, done, suggested groups) as a full-screen dialog.
 * Closing it early forgets a profile that was never saved.
 */
@Composable
@OptIn(ExperimentalPagerApi::class)
fun setProfileDialogs(onDismiss: () -> Unit, communityViewModel: CommunityViewModel, context: Activity) {
    // Starting at false with target true makes AnimatedVisibility play fadeIn when first shown;
    // dismiss later sets the target back to false to fade out.
    val state = remember { MutableTransitionState(false).apply { targetState = true } }
    // This scope is cancelled if this composable leaves composition, so onDismiss is not called if
    // that happens during the delay.
    val scope = rememberCoroutineScope()
    // Starts on page 0, the name step.
    val screenPagerState = rememberPagerState()
    // Hiding first and then waiting keeps the dialog window open while fadeOut plays.
    val dismiss: () -> Unit = {
        state.targetState = false
        scope.launch { dismissProfileDialogAfterDelay(communityViewModel, onDismiss) }
    }
    // Turning off the platform default width lets the content fill the whole screen.
    Dialog(onDismissRequest = dismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        AnimatedVisibility(visibleState = state, enter = fadeIn(), exit = fadeOut(),
            modifier = Modifier.fillMaxSize().background(Color.White)) {
            ProfileDialogContent(screenPagerState, communityViewModel, context, dismiss, state)
        }
    }
}
