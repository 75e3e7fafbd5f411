/*
 * Unfollows the author of the post at index when they appear in the local following list: sends
 * the unfollow with that entry, removes the entry locally, then republishes the post.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class UnfollowAction(
    private val communityViewModel: CommunityViewModel,
    private val cmCategory: CommunityViewModel,
    private val index: Int,
    private val communityPost: MutableState<CommunityPost>,
) : Function0<Unit> {
    override fun invoke() {
        val isFound = communityViewModel.communityUserProfile.value.following.any { it.following_userid == cmCategory.postListCategory.toList()[index].post_userId }
        if (isFound) {
            // Uses the same predicate as the any check above, so removeIndex is never -1 here.
            val removeIndex = communityViewModel.communityUserProfile.value.following.indexOfFirst { it.following_userid == cmCategory.postListCategory.toList()[index].post_userId }
            val userId = communityViewModel.userId
            if (userId != null) {
                // The entry is read before the local removal below, which would otherwise shift or
                // drop it. Nothing happens when userId is null.
                communityViewModel.unFollowUser(
                    communityViewModel.communityUserProfile.value.following[removeIndex],
                    communityViewModel.communityUserProfile.value.user_name,
                    userId,
                    communityViewModel,
                )
                communityViewModel.communityUserProfile.value.following.remove(communityViewModel.communityUserProfile.value.following[removeIndex])
                communityPost.value = cmCategory.postListCategory.toList()[index]
            }
        }
    }
}
