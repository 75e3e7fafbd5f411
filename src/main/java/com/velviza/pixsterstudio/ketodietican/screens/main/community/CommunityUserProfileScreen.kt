/*
 * Shows another community member's profile as a lazy list: a header, then that member's posts, or
 * an empty-state animation when there are none. On first composition it leaves the screen if the
 * viewer has blocked this member. Otherwise it loads the profile through the view model and drops
 * posts the viewer has reported. Two remembered flags chain the dialogs, so the request dialog can
 * open the set-profile dialog. Both the back handler and the blocked path navigate back and then
 * clear the view model's profile data.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.requestProfileDialog
import com.velviza.pixsterstudio.ketodietican.screens.main.view.setProfileDialogs
import com.velviza.pixsterstudio.ketodietican.ui.theme.backgroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun CommunityUserProfileScreen(
    navController: NavHostController,
    CMUserProfile: CommunityViewModel,
    userId: String?,
    communityViewModel: CommunityViewModel
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val lazyListState = rememberLazyListState()
    // setProfileDialogs receives the composition's context cast to Activity, so this screen must
    // be hosted directly in an Activity or the cast throws.
    var showSetProfileDialog by remember { mutableStateOf(false) }
    if (showSetProfileDialog) {
        setProfileDialogs(
            { showSetProfileDialog = false },
            communityViewModel,
            context as Activity
        )
    }

    var showRequestMessageDialog by remember { mutableStateOf(false) }
    // The second callback lets the request dialog hand over to the set-profile dialog by flipping
    // its flag.
    if (showRequestMessageDialog) {
        requestProfileDialog(
            { showRequestMessageDialog = false },
            { showSetProfileDialog = true }
        )
    }

    // A default CommunityPost has an empty post_id, which the check below treats as no pending
    // replacement.
    var communityPostRemove by remember {
        mutableStateOf(CommunityPost())
    }

    // Runs on every recomposition while a pending post has a non-empty post_id and the member has
    // at least one post.
    if (CMUserProfile.postListUserProfile.isNotEmpty() && communityPostRemove.post_id.isNotEmpty()) {
        val listPost = CMUserProfile.postListUserProfile.map { post ->
            if (post.post_id == communityPostRemove.post_id) {
                communityPostRemove
            } else {
                post
            }
        }
        // any() is true for any non-empty mapped list, and the guard above ensures the list is
        // non-empty, so the mapped list is written back and the pending post reset here.
        if (listPost.any()) {
            CMUserProfile.postListUserProfile.clear()
            CMUserProfile.postListUserProfile.addAll(listPost)
            communityPostRemove = CommunityPost()
        }
    }

    val animationSpec = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.empty_post))
    // Keyed on Unit, so this block runs once when the screen enters composition and not on
    // recompositions.
    LaunchedEffect(Unit) {
        // Matches block_userid against the shown userId; a hit navigates back and clears data, and
        // the checks below are skipped in this pass.
        if (communityViewModel.communityUserProfile.value.blocked.any { it.block_userid == userId }) {
            DateUtil.GoBack(navController)
            CMUserProfile.clearData()
            return@LaunchedEffect
        }
        // A null userId skips loading, leaving whatever profile data the view model already holds.
        if (userId != null) {
            CMUserProfile.getUserProfile(userId, CMUserProfile, communityViewModel)
        }
        // Filters the list as it stands right after getUserProfile; each reported id removes every
        // post with that post_id, in place.
        if (CMUserProfile.postListUserProfile.isNotEmpty() && communityViewModel.communityUserProfile.value.reported.isNotEmpty()) {
            for (reportedPostId in communityViewModel.communityUserProfile.value.reported) {
                CMUserProfile.postListUserProfile.removeIf { it.post_id == reportedPostId }
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .navigationBarsPadding()
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(bottom = 10.dp)
        ) {
            item {
                profileHeader(
                    model = CMUserProfile,
                    navController = navController,
                    coroutineScope = coroutineScope,
                    communityViewModel = communityViewModel,
                    userId = userId.orEmpty()
                )
            }

            if (CMUserProfile.postListUserProfile.isNotEmpty()) {
                // The count comes from a copied list, and keys from communityPostKey keep each
                // row's identity when posts are removed.
                items(
                    count = CMUserProfile.postListUserProfile.toList().size,
                    key = PostIdAtIndex(CMUserProfile)
                ) { index ->
                    communityPostItem(
                        index = index, navController, CMUserProfile, context, communityViewModel, userId,
                        communityPostRemove, showRequestMessageDialog
                    )
                }
            } else {
                // Shown whenever the list is empty, including before the profile load has filled
                // it.
                item {
                    CommunityProfileScreenNoPostContent(animationSpec)
                }
            }
        }
    }
    // System back follows the same order as the blocked path: navigate back first, then clear the
    // view model.
    BackHandler {
        DateUtil.GoBack(navController)
        CMUserProfile.clearData()
    }
}
