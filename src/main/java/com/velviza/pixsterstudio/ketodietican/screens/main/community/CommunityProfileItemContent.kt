/*
 * Renders one row of the profile post list and connects the row's actions to CommunityViewModel.
 * The composable looks up the post by index in postListProfile and passes it to
 * CommunityPostScreen with handlers for like, favourite and delete. It then checks whether this
 * row is the last one and, if so, requests the next page. The view model and two caller-owned
 * MutableState holders carry the shared state: communityPostState receives the post after a
 * favourite toggle, and dialogProfileState is set when the user has no community profile.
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
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Row content for the profile post list.
 *
 * Renders the post at the given index, wires the like, favourite and delete
 * actions to [CommunityViewModel], and loads the next page once the last row
 * is shown.
 */
internal class CommunityProfileItemContent(
    private val communityViewModel: CommunityViewModel,
    private val navController: NavHostController,
    private val context: Context,
    private val communityPostState: MutableState<CommunityPost>,
    private val dialogProfileState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Copies the list with toList() and reads by position, so index must lie within the list's
        // current bounds or the lookup throws.
        val post = communityViewModel.postListProfile.toList()[index]
        // Rows whose post_id is empty render nothing, but they still count toward the pagination
        // check below.
        if (post.post_id.isNotEmpty())
        // Requires the given context to be an Activity, since it is cast before being passed on.
        CommunityPostScreen(
            navController,
            post,
            context as Activity,
            communityViewModel,
            "Profile",
            {
                // Each handler reads the post from the list again by index when it runs, not from
                // the post captured at composition. When userId is null the tap does nothing.
                communityViewModel.userId?.let { userIdLocal ->
                    val postId = communityViewModel.postListProfile.toList()[index].post_id
                    // The boolean tells likeDislike whether the user already liked the post: if
                    // like_counter already holds the userId, true is passed, otherwise false.
                    if (communityViewModel.postListProfile.toList()[index].like_counter.contains(userIdLocal)) {
                        communityViewModel.likeDislike(
                            userIdLocal,
                            postId,
                            true,
                            communityViewModel,
                            communityViewModel.postListProfile.toList()[index].post_userId
                        )
                    } else {
                        communityViewModel.likeDislike(
                            userIdLocal,
                            postId,
                            false,
                            communityViewModel,
                            communityViewModel.postListProfile.toList()[index].post_userId
                        )
                    }
                }
            },
            {
                // Users without a community profile get the profile dialog instead.
                if (communityViewModel.communityUserAvailable.value == true) {
                    communityViewModel.userId?.let { userIdLocal ->
                        if (communityViewModel.communityUserProfile.value.favs.contains(
                                communityViewModel.postListProfile.toList()[index].post_id
                            )
                        ) {
                            // Both branches edit the profile's favs in place before calling
                            // favourite, so the next tap's contains() check sees the toggled
                            // state.
                            communityViewModel.communityUserProfile.value.favs.remove(
                                communityViewModel.postListProfile.toList()[index].post_id
                            )
                            communityViewModel.favourite(
                                userIdLocal,
                                communityViewModel.postListProfile.toList()[index].post_id,
                                true  // removing favourite
                            )
                        } else {
                            communityViewModel.communityUserProfile.value.favs.add(
                                communityViewModel.postListProfile.toList()[index].post_id
                            )
                            communityViewModel.favourite(
                                userIdLocal,
                                communityViewModel.postListProfile.toList()[index].post_id,
                                false // adding favourite
                            )
                        }
                        // After either toggle, the row's current post is pushed to the caller
                        // through communityPostState.
                        communityPostState.value = communityViewModel.postListProfile.toList()[index]
                    }
                } else {
                    dialogProfileState.value = true
                }
            },
            {
                // The post_id is read at click time, so it identifies whatever post sits at this
                // index when the row is tapped.
                communityViewModel.deletePost(
                    communityViewModel.postListProfile.toList()[index].post_id,
                    communityViewModel
                )
            },
            {}, {},
            {}, {},
            {}, {},
            {}
        )

        // Pagination check
        if (communityViewModel.postListProfile.toList().lastIndex == index &&
            communityViewModel.postListProfile.size >= 5 &&
            communityViewModel.lastVisiblePostProfile.value.isNotEmpty()
        ) {
            // Paging runs only on the last row, when at least five posts are loaded and a cursor
            // exists. For example, with five posts, showing index 4 triggers a fetch, while with
            // four posts nothing is fetched.
            val cursor = communityViewModel.lastVisiblePostProfile.value
            // Keyed on the cursor, so recomposing with the same cursor does not fetch again. A new
            // page's cursor starts a new fetch once its last row is shown.
            LaunchedEffect(cursor) {
                communityViewModel.getPostWithPaginationProfile(
                    cursor,
                    communityViewModel
                )
            }
        }
    }
}
