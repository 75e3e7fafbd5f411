/*
 * Unfollows the author of the post at `index`. If the logged-in profile's following list has an
 * entry for that author, the entry is sent to `unFollowUser`, removed from the local list, and the
 * post is written back into `communityPostDelegate`.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class UnfollowUserAction(
    private val communityViewModel: CommunityViewModel,
    private val cmUserProfile: CommunityViewModel,
    private val index: Int,
    private val communityPostDelegate: MutableState<CommunityPost>
) : () -> Unit {
    override fun invoke() {
        // Nothing happens when the author is not followed or when no user is logged in.
        val isFollowing = communityViewModel.communityUserProfile.value.following.any {
            it.following_userid == cmUserProfile.postListUserProfile.toList()[index].post_userId
        }
        if (isFollowing) {
            // indexOfFirst cannot return -1 here because the any check above has already found a
            // match.
            val delIndex = communityViewModel.communityUserProfile.value.following.indexOfFirst {
                it.following_userid == cmUserProfile.postListUserProfile.toList()[index].post_userId
            }
            val loginId = communityViewModel.userId
            if (loginId != null) {
                communityViewModel.unFollowUser(
                    communityViewModel.communityUserProfile.value.following[delIndex],
                    communityViewModel.communityUserProfile.value.user_name, loginId,communityViewModel
                )
                // The entry removed is the one at delIndex, the same one passed to unFollowUser,
                // so the request and local state refer to one entry.
                communityViewModel.communityUserProfile.value.following.remove(
                    communityViewModel.communityUserProfile.value.following[delIndex]
                )
                communityPostDelegate.value = cmUserProfile.postListUserProfile.toList()[index]
            }

        }
    }
}
