/*
 * Unfollows the author of the home-feed post at index if the loaded profile's following list has
 * an entry with that author's id. It passes that entry to unFollowUser and then removes it
 * locally. It does nothing when no such entry exists or when no user id is set.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class UnfollowUser (private val communityViewModel: CommunityViewModel, private val index: Int,private val communityPost: MutableState<CommunityPost>):()->Unit{
    override fun invoke(){
        val isAlreadyFollowing = (communityViewModel.communityUserProfile.value as CommunityUserProfile).following.any {
            it.following_userid == communityViewModel.postListHome.toList()[index].post_userId
        }
        if(isAlreadyFollowing){
            // Runs only after any has found a match, so this index is never -1 here; it points at
            // the first matching entry.
            val followingItemToBeRemoved = (communityViewModel.communityUserProfile.value as CommunityUserProfile).following.indexOfFirst {
                it.following_userid == communityViewModel.postListHome.toList()[index].post_userId
            }
            communityViewModel.userId?.let {userId ->
                communityViewModel.unFollowUser((communityViewModel.communityUserProfile.value as CommunityUserProfile).following[followingItemToBeRemoved],
                    (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_name,userId,communityViewModel)
                (communityViewModel.communityUserProfile.value as CommunityUserProfile).following.remove(
                    (communityViewModel.communityUserProfile.value as CommunityUserProfile).following[followingItemToBeRemoved]
                )
                // Reassigns the caller's post state so it can reflect the shorter following list.
                communityPost.value = communityViewModel.postListHome.toList()[index]
            }
        }
    }
}
