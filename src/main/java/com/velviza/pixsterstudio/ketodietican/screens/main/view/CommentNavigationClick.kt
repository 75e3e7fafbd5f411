/*
 * Opens the comment screen for a community post. It stores the post in the shared view model, then
 * navigates to the comment route with its {From} placeholder replaced by the caller's origin.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

internal class CommentNavigationClick(
    val communityViewModel: CommunityViewModel,
    val communityPost: CommunityPost,
    val navController: NavHostController,
    val from: String,
    val isClickable: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Only open the comments when no post is selected yet and the click isn't already being handled
        if (communityViewModel.commentPost.value.post_id.isEmpty() && isClickable.value) {
            // Blocks repeat taps. This class never sets the flag back to true.
            isClickable.value = false
            // Set before navigating so the comment screen can read the post. Its non-empty post_id
            // also blocks later clicks.
            communityViewModel.commentPost.value = communityPost
            navController.navigate(
                route = Screen.CommunityComment.route.replace("{From}", from)
            )
        }
    }
}
