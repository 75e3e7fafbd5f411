/*
 * Unfollows the author of the post in CMComment.commentPost. It finds the author's entry in the
 * local following list and passes that entry to unFollowUser. It then removes the entry locally
 * and reassigns communityPost so the screen redraws. Nothing happens if the author is not followed
 * or userId is null.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class UnfollowUserAction(
    private val communityViewModel: CommunityViewModel,
    private val CMComment: CommunityViewModel,
    private val communityPost: MutableState<CommunityPost>
) : () -> Unit {

    override fun invoke() {
        if (communityViewModel.communityUserProfile.value.following.any { it.following_userid == CMComment.commentPost.value.post_userId }) {
            // The any check above guarantees a match, so indexOfFirst never returns -1 here.
            val index =
                communityViewModel.communityUserProfile.value.following.indexOfFirst { it.following_userid == CMComment.commentPost.value.post_userId }

            communityViewModel.userId?.let {
                // Passes the stored entry itself, with its saved follow date and names, rather
                // than building a new one.
                communityViewModel.unFollowUser(
                    communityFollowing = communityViewModel.communityUserProfile.value.following[index],
                    userName = communityViewModel.communityUserProfile.value.user_name,
                    userId = it,
                    communityViewModel = communityViewModel
                )
                // Removed only after unFollowUser has received the entry, because the index no
                // longer points at it once it is removed.
                communityViewModel.communityUserProfile.value.following.remove(communityViewModel.communityUserProfile.value.following[index])
                // Assign an empty post first so the state registers the update
                communityPost.value = CommunityPost()
                communityPost.value = CMComment.commentPost.value
            }
        }
    }
}
