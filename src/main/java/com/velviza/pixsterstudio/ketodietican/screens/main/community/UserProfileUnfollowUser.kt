/*
 * Click handler that unfollows the author of the post at index in userProfileViewModel's list. It
 * finds the current user's following entry whose following_userid matches the author. It passes
 * that entry, with the current user's name and id, to unFollowUser, removes it from the local
 * following list and republishes the post through communityPostState.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class UserProfileUnfollowUser(
    private val communityViewModel: CommunityViewModel,
    private val userProfileViewModel: CommunityViewModel,
    private val index: Int,
    private val communityPostState: MutableState<CommunityPost>,
):()->Unit{
    override fun invoke() {
        //update my following list
        if(communityViewModel.communityUserProfile.value.following.any{current->
                current.following_userid==
                        userProfileViewModel.postListUserProfile.toList()[index].post_userId
            }){
            // The any check above guarantees a match, so removeIndex is never -1 here.
            val removeIndex=communityViewModel.communityUserProfile.value.following.indexOfFirst {
                    current->
                current.following_userid==
                        userProfileViewModel.postListUserProfile.toList()[index].post_userId
            }
            // With a null userId nothing is sent or removed, even though a match exists.
            communityViewModel.userId?.let {userId->
                communityViewModel.unFollowUser(
                    communityViewModel.communityUserProfile.value.following[removeIndex],
                    communityViewModel.communityUserProfile.value.user_name,
                    userId,
                    communityViewModel
                )
                communityViewModel.communityUserProfile.value.following.
                remove(communityViewModel.communityUserProfile.value.following[removeIndex])
                communityPostState.value = userProfileViewModel.postListUserProfile.toList()[index]
            }
        }
    }
}
