/*
 * Follows the author of the post in CMComment.commentPost for the signed-in user, and does nothing
 * when communityViewModel.userId is null. followUser receives the author's name and id together
 * with one timestamp. The same timestamp goes into a CommunityFollowing that is added to the local
 * profile's following list. That local entry is added only when the author is not already
 * followed, and only then is communityPost reassigned so the screen redraws.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

class FollowUserAction(
    private val communityViewModel: CommunityViewModel,
    private val CMComment: CommunityViewModel,
    private val communityPost: MutableState<CommunityPost>
) : () -> Unit {

    override fun invoke() {

        communityViewModel.userId?.let {
            // Captured once so that the remote call and the local following entry carry the same
            // time.
            val time = Timestamp(Date())
            communityViewModel.followUser(
                date = time,
                postUserName = CMComment.commentPost.value.post_userName,
                postUserId = CMComment.commentPost.value.post_userId,
                userName = communityViewModel.communityUserProfile.value.user_name,
                userId = it,
                communityViewModel = communityViewModel
            )
            // followUser runs even when the author is already followed; this check only keeps the
            // local list free of duplicate entries.
            if (!communityViewModel.communityUserProfile.value.following.any { it.following_userid == CMComment.commentPost.value.post_userId }) {
                communityViewModel.communityUserProfile.value.following.add(
                    CommunityFollowing(
                        time,
                        "",
                        CMComment.commentPost.value.post_userName,
                        CMComment.commentPost.value.post_userId
                    )
                )
                // Assign an empty post first so the state registers the update
                communityPost.value = CommunityPost()
                communityPost.value = CMComment.commentPost.value
            }
        }
    }
}
