package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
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
 * Hosts the five-step profile setup in a pager, passing the same screenPagerState to each step so
 * the steps can read and move the current page.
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
                // Only the last step gets dismiss and the transition state, so closing the dialog
                // from inside the pager happens only here.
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
