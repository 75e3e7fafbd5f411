/*
 * Renders one post of a user's group profile list through CommunityPostScreen, wires its actions,
 * and asks for the next page when this post is the last one loaded. Like, favourite, follow and
 * unfollow each reread the post at `index`, call a helper with `communityViewModel`, then pass a
 * fresh copy to `setCommunityPost`. Report and block are handed to the action classes in this
 * package, which take the same view models and index.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPostScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.view.followPostUser
import com.velviza.pixsterstudio.ketodietican.screens.main.view.toggleFavourite
import com.velviza.pixsterstudio.ketodietican.screens.main.view.toggleLike
import com.velviza.pixsterstudio.ketodietican.screens.main.view.unfollowPostUser
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * `context` must be an Activity because it is cast before being passed on; any other Context makes
 * the cast throw ClassCastException.
 */
@Composable
fun ProfileGroupPostItem(
    navController: NavHostController,
    cmUserProfile: CommunityViewModel,
    context: Context,
    communityViewModel: CommunityViewModel,
    userId: String?,
    communityPost: CommunityPost,
    setCommunityPost: (CommunityPost) -> Unit,
    setDialogProfile: (Boolean) -> Unit,
    groupId: String?,
    index: Int
) {
    // The lambdas below capture this list and index into it when they run, not when composed, so
    // they see any changes made in between.
    val list = cmUserProfile.postListUserProfile
        // Delete asks the view model to remove the post, then drops it from the local list at the
        // same index, so later posts shift down by one.
        CommunityPostScreen(
            navController,
            cmUserProfile.postListUserProfile.toList()[index],
            context as Activity,
            communityViewModel,
            "UserProfile",
            { toggleLike(communityViewModel, list.toList()[index]); setCommunityPost(list.toList()[index].copy()) },
            { toggleFavourite(communityViewModel, list.toList()[index]); setCommunityPost(list.toList()[index].copy()) },
            { communityViewModel.deletePost(list.toList()[index].post_id, communityViewModel); list.removeAt(index) },
            {},
            {},
            { followPostUser(communityViewModel, list.toList()[index]); setCommunityPost(list.toList()[index].copy()) },
            { unfollowPostUser(communityViewModel, list.toList()[index]); setCommunityPost(list.toList()[index].copy()) },
            UserProfileReportPostAction(communityViewModel, cmUserProfile, index),
            BlockUserAction(communityViewModel, cmUserProfile, index, navController),
            {}
        )
        // Load the next page once the last post is shown
        if (cmUserProfile.postListUserProfile.toList().lastIndex == index) {
            // A page request is made only while a cursor is stored; with an empty cursor nothing
            // more is loaded.
            if (cmUserProfile.lastVisiblePostUserProfile.value.isNotEmpty()) {
                // The pagination call needs both ids, so the request is skipped if either is null.
                if (userId != null && groupId != null) {
                    // Issued once per cursor while this item is last, not on each recomposition.
                    val cursor = cmUserProfile.lastVisiblePostUserProfile.value
                    LaunchedEffect(cursor) {
                        cmUserProfile.getUserProfileGroupPostWithPagination(
                            userId,
                            groupId,
                            cursor,
                            cmUserProfile,
                            communityViewModel
                        )
                    }
                }
            }
        }
    }
