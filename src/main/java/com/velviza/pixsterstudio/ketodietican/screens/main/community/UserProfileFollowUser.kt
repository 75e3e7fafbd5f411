/*
 * Click handler that follows the author of the post at index in userProfileViewModel's list. With
 * a non-null userId, it calls followUser with one timestamp, the author's name and id, and the
 * current user's name and id. It then adds a matching CommunityFollowing entry to the local
 * following list and republishes the post through communityPostState. The remote call is always
 * made, but the local entry is added only when no entry has the same following_userid, so the list
 * never gains duplicates.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

internal class UserProfileFollowUser(
    private val communityViewModel: CommunityViewModel,
    private val userProfileViewModel: CommunityViewModel,
    private val index: Int,
    private val communityPostState: MutableState<CommunityPost>,
):()->Unit{
    override fun invoke() {
        communityViewModel.userId?.let {userId->
            val timeStamp= Timestamp(Date())
            communityViewModel.followUser(
                timeStamp,
                userProfileViewModel.postListUserProfile.toList()[index].post_userName,
                userProfileViewModel.postListUserProfile.toList()[index].post_userId,
                communityViewModel.communityUserProfile.value.user_name,
                userId,
                communityViewModel
            )
            if(!communityViewModel.communityUserProfile.value.following.any{
                        current->
                    current.following_userid ==
                            userProfileViewModel.postListUserProfile.toList()[index].post_userId
                }){
                communityViewModel.communityUserProfile.value.following.add(
                    CommunityFollowing(
                        timeStamp,
                        "",
                        userProfileViewModel.postListUserProfile.toList()[index].post_userName,
                        userProfileViewModel.postListUserProfile.toList()[index].post_userId,
                    )
                )
                // This update sits inside the duplicate check, so following an author already in
                // the list changes no local state.
                communityPostState.value = userProfileViewModel.postListUserProfile.toList()[index]
            }

        }
    }
}
