/*
 * Renders one entry of the view model's home post list as a CommunityPostScreen, and builds each
 * action from the same index and shared post state. When the entry being composed is the list's
 * last, it also asks for the next page, using the view model's stored cursor as the handoff
 * between pages.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunityPostScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun communityHomePostItem(
    communityViewModel: CommunityViewModel,
    navController: NavHostController,
    context: Context,
    communityPost: MutableState<CommunityPost>,
    index: Int,
) {
        Log.d("CommunityCjedwTAG", "CommunityHomeScreen: ")
            // Entries with an empty post_id are skipped, so nothing is drawn for them; index must
            // lie within postListHome.
            if (communityViewModel.postListHome.toList()[index].post_id.isNotEmpty()) {
            CommunityPostScreen(
            navController,
            communityViewModel.postListHome.toList()[index],
            context as Activity,
            communityViewModel,
            "Home",
            HomeLikeToggleAction(communityViewModel, index, communityPost),
            ToggleFavourite(communityViewModel, index, communityPost),
            DeletePost(communityViewModel, index),
            {},
            {},
            FollowUser(communityViewModel, index, communityPost),
            UnfollowUser(communityViewModel, index, communityPost),
            ReportPost(communityViewModel, index),
            BlockUser(communityViewModel, index),
            {}
        )
            }
        if (communityViewModel.postListHome.isNotEmpty() && communityViewModel.postListHome.toList().lastIndex == index) {
            // An empty cursor means no further page is requested, so for a 10-post list, composing
            // index 9 loads the next page only once.
            if (communityViewModel.lastVisiblePostHome.value.isNotEmpty()) {
                // Last item is invoked
                Log.d("communityPostData", "lastPostReached: ")
                communityViewModel.getPostWithPaginationHome(
                    communityViewModel.lastVisiblePostHome.value,
                    communityViewModel
                )
                // Clearing the cursor right after the request stops later recompositions of the
                // last item from requesting the same page again.
                communityViewModel.lastVisiblePostHome.value = ""
            }
        }
    }
