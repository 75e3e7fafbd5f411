/*
 * Follows the author of the home-feed post at index when a user id is set. It always sends the
 * follow through followUser. It adds a CommunityFollowing entry to the loaded profile only when no
 * entry already has that author's id, so repeated taps leave a single local entry.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

class FollowUser (private val communityViewModel: CommunityViewModel, private val index: Int,private val communityPost: MutableState<CommunityPost>):()->Unit {
    override fun invoke() {
        communityViewModel.userId?.let {userId ->
            val timeStamp = Timestamp(Date())
            communityViewModel.followUser(timeStamp,
                communityViewModel.postListHome.toList()[index].post_userName,communityViewModel.postListHome.toList()[index].post_userId,(communityViewModel.communityUserProfile.value as CommunityUserProfile).user_name,userId,communityViewModel
            )
            // Matches on author id, not name. The follow request has already been sent, whatever
            // this check finds.
            val isAlreadyFollowing = (communityViewModel.communityUserProfile.value as CommunityUserProfile).following.any {
                it.following_userid == communityViewModel.postListHome.toList()[index].post_userId
            }
            if(!isAlreadyFollowing){
                (communityViewModel.communityUserProfile.value as CommunityUserProfile).following.add(
                    CommunityFollowing(timeStamp,"",communityViewModel.postListHome.toList()[index].post_userName,
                        communityViewModel.postListHome.toList()[index].post_userId)
                )
                // Hands the followed post to the caller's state so it can reflect the new
                // following list; this is skipped when the user is already followed.
                communityPost.value = communityViewModel.postListHome.toList()[index]
            }
        }
    }
}
