/*
 * Follows the author of the post at index: sends a follow request stamped with the current time,
 * then mirrors it in the local following list. Does nothing when userId is null.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

internal class FollowAction(
    private val communityViewModel: CommunityViewModel,
    private val cmCategory: CommunityViewModel,
    private val index: Int,
    private val communityPost: MutableState<CommunityPost>,
) : Function0<Unit> {
    override fun invoke() {
        val userId = communityViewModel.userId
        if (userId != null) {
            // One timestamp is shared by the request and the local entry, so both record the same
            // time.
            val currentTime = Timestamp(Date())
            // Sent even when the author is already followed; only the local list is deduplicated.
            communityViewModel.followUser(
                currentTime,
                cmCategory.postListCategory.toList()[index].post_userName,
                cmCategory.postListCategory.toList()[index].post_userId,
                communityViewModel.communityUserProfile.value.user_name,
                userId,
                communityViewModel,
            )
            // Only add to the local following list if not already present
            var found = false
            // Linear scan comparing following_userid with the post author's id; breaks at the
            // first match.
            for (following in communityViewModel.communityUserProfile.value.following) {
                if (following.following_userid == cmCategory.postListCategory.toList()[index].post_userId) {
                    found = true
                    break
                }
            }
            if (!found) {
                communityViewModel.communityUserProfile.value.following.add(
                    CommunityFollowing(
                        currentTime,
                        "",
                        cmCategory.postListCategory.toList()[index].post_userName,
                        cmCategory.postListCategory.toList()[index].post_userId,
                    ),
                )
                // Published only when a new entry was added, so a repeat follow leaves
                // communityPost unchanged.
                communityPost.value = cmCategory.postListCategory.toList()[index]
            }
        }
    }
}
