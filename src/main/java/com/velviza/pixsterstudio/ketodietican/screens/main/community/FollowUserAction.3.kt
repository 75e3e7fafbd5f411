/*
 * Follows the author of the post at a given index on behalf of the signed-in user. The follow is
 * sent through communityViewModel.followUser. It is then copied into the local following list
 * unless that author is already there, and only then is communityPostState refreshed. The remote
 * call and the local entry share one timestamp.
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
        private val cmUserProfile: CommunityViewModel,
        private val index: Int,
        private val communityPostState: MutableState<CommunityPost>
    ) : () -> Unit {
        override fun invoke() {
            communityViewModel.userId?.let {
                //this is user doing the follow
                val timestamp = Timestamp(Date())
                // followUser runs before the duplicate check, so it is called on every tap, even
                // when the author is already followed.
                communityViewModel.followUser(
                    timestamp,
                    cmUserProfile.postListUserProfile.toList()[index].post_userName,
                    cmUserProfile.postListUserProfile.toList()[index].post_userId,
                    communityViewModel.communityUserProfile.value!!.user_name,
                    it,
                    communityViewModel
                )

                var already_following = false

                // Scans every entry without stopping early. A match on following_userid marks the
                // author as followed, so the local list never gains a second entry for the same
                // user.
                for (i in 0 until communityViewModel.communityUserProfile.value!!.following.size) {
                    if (communityViewModel.communityUserProfile.value!!.following[i].following_userid == cmUserProfile.postListUserProfile.toList()[index].post_userId) {
                        already_following = true
                    }
                }
                if (!already_following) {
                    communityViewModel.communityUserProfile.value!!.following.add(
                        CommunityFollowing(
                            timestamp,
                            "",
                            cmUserProfile.postListUserProfile.toList()[index].post_userName,
                            cmUserProfile.postListUserProfile.toList()[index].post_userId
                        )
                    )
                    communityPostState.value = cmUserProfile.postListUserProfile.toList()[index]
                }
            }
        }
    }
