/*
 * Shows one user's posts inside a group as a scrolling list: a profile and group header first,
 * then either the post cards or an empty-state animation. A one-time effect runs first. It leaves
 * the screen if that user is blocked, then asks the view model to load the posts, then drops posts
 * matching reported ids. Post cards report back through callbacks, and these set local state. That
 * state opens a chain of two profile dialogs and tracks the post opened for comments. Both the
 * back press and the blocked exit navigate back and then clear the loaded data.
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
import androidx.compose.ui.Alignment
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
import com.velviza.pixsterstudio.ketodietican.ui.theme.BackgroundColor
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Both view model parameters have the same type: CMUserProfile supplies the post list and
 * clearData, while communityViewModel supplies the current user's blocked and reported lists.
 */
@Composable
fun CommunityUserProfileGroupPostScreen(
    navController: NavHostController,
    CMUserProfile: CommunityViewModel,
    groupId: String?,
    userId: String?,
    communityViewModel: CommunityViewModel
) {
    val coroutineScope = rememberCoroutineScope()
    // This context is cast to Activity for the update dialog, so the screen must be hosted
    // directly in an Activity or that cast throws.
    val context = LocalContext.current
    val listState = rememberLazyListState()

    var groupMenuExpanded by remember { mutableStateOf(false) }
    var dialogProfileUpdate by remember { mutableStateOf( false) }

    if (dialogProfileUpdate) {
        setProfileDialogs(
            { dialogProfileUpdate = false },
            communityViewModel, context as Activity
        )
    }

    // A post card sets this flag to open the request dialog; that dialog's second callback turns
    // on dialogProfileUpdate, so the update dialog only appears after the request dialog.
    var openProfileDialogState by remember { mutableStateOf( false) }

    if (openProfileDialogState) {
        requestProfileDialog(
            { openProfileDialogState = false },
            { dialogProfileUpdate = true })
    }

    var postOpenComment by remember {
        mutableStateOf(CommunityPost())
    }

    // An empty post_id is treated as no opened post.
    if (CMUserProfile.postListUserProfile.isNotEmpty() && postOpenComment.post_id.isNotEmpty()) {
        // Replace the opened post in a copy of the list; the matching entry is written back below
        val updatedPosts = CMUserProfile.postListUserProfile.map {
            if (it.post_id == postOpenComment.post_id) postOpenComment else it
        }
        // The map keeps the list's size, so this is true whenever the branch runs; with three
        // posts loaded and "p1" opened, the state resets on that same composition.
        if (updatedPosts.any()) {
            val index = CMUserProfile.postListUserProfile.indexOfFirst { it.post_id == postOpenComment.post_id }
            if (index >= 0) CMUserProfile.postListUserProfile[index] = updatedPosts[index]
            postOpenComment = CommunityPost()
        }
    }

    val compositionEmptyPost by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.empty_post))

    // The Unit key runs this block once when the screen enters composition; new groupId or userId
    // values alone do not rerun it.
    LaunchedEffect(Unit) {

        val blockedList = communityViewModel.communityUserProfile.value.blocked

        if (blockedList.any { it.block_userid == userId }) {
            DateUtil.GoBack(navController)
            CMUserProfile.clearData()
            return@LaunchedEffect
        }

        // If either id is null, nothing is requested and the list keeps whatever it already held.
        if (userId != null && groupId != null) {
            CMUserProfile.getUserProfileForGroupPost(userId, groupId, CMUserProfile, communityViewModel)
        }

        if (CMUserProfile.postListUserProfile.isNotEmpty() && communityViewModel.communityUserProfile.value.reported.isNotEmpty()) {
            for (reported_data in communityViewModel.communityUserProfile.value.reported) {
                // Matching is by substring, so a reported id "ab" also removes a post with id
                // "xab1"; only posts already in the list at this point are filtered.
                CMUserProfile.postListUserProfile.removeIf {
                    val contain = it.post_id.contains(
                        reported_data
                    )
                    contain
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // The header item is always first, so post indexes passed to ProfileGroupPostItem start
        // after it in the layout but still index the post list from zero.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 10.dp),
            reverseLayout = false,
            content = {
                item {
                    ProfileGroupHeader(
                        CMUserProfile,
                        groupId,
                        navController,
                        { groupMenuExpanded = it },
                        coroutineScope,
                        userId,
                        communityViewModel
                    )
                }



                if (CMUserProfile.postListUserProfile.isNotEmpty()) {
                        // Each key is the post's text form plus its index, so two posts that print
                        // the same still get distinct keys, and a post's key changes when its
                        // content changes.
                        items(
                            count = CMUserProfile.postListUserProfile.toList().size,
                            key = { index -> CMUserProfile.postListUserProfile.toList()[index].toString() + index }
                        )
                        { index ->
                            ProfileGroupPostItem(
                                navController,
                                CMUserProfile,
                                context,
                                communityViewModel,
                                userId,
                                postOpenComment,
                                { newValue -> postOpenComment = newValue },
                                { newValue -> openProfileDialogState = newValue },
                                groupId,
                                index
                            )
                        }
                }else{
                    // This also shows before any posts have been loaded, since the list is empty
                    // then.
                    item{ EmptyPostsAnimation(compositionEmptyPost) }
                }
            })
    }
    // Back press handler
    BackHandler {
        // Clearing after navigation mirrors the blocked-user exit, so the next screen entry starts
        // from an empty list.
        DateUtil.GoBack(navController)
        CMUserProfile.clearData()
    }
}
