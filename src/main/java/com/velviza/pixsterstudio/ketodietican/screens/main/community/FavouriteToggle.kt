/*
 * Click handler that toggles a post's id in the current community user's favourites. When a
 * community user is available, it adds or removes the id in the local favs list, calls favourite
 * with true after a removal and false after an addition, then republishes the post into
 * communityPostState. Without an available community user it only raises the profile dialog flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class FavouriteToggle(
    private val communityViewModel: CommunityViewModel,
    private val userProfileViewModel: CommunityViewModel,
    private val index: Int,
    private val communityPostState: MutableState<CommunityPost>,
    private val dialogProfileState: MutableState<Boolean>,
):()->Unit{
    override fun invoke() {
        if(communityViewModel.communityUserAvailable.value) {
            // With a null userId, favs stays unchanged and no dialog is raised.
            communityViewModel.userId?.let {
                // The post is looked up by index in a snapshot of userProfileViewModel's
                // postListUserProfile, so an index outside that list throws.
                if (communityViewModel.communityUserProfile.value.favs.contains(
                        userProfileViewModel.postListUserProfile.toList()[index].post_id)
                ) {
                    communityViewModel.communityUserProfile.value.favs.remove(
                        userProfileViewModel.postListUserProfile.toList()[index].post_id
                    )
                    communityViewModel.favourite(
                        it, userProfileViewModel.postListUserProfile.toList()[index].post_id, true
                    )
                } else {
                    communityViewModel.communityUserProfile.value.favs.add(
                        userProfileViewModel.postListUserProfile.toList()[index].post_id
                    )
                    communityViewModel.favourite(
                        it, userProfileViewModel.postListUserProfile.toList()[index].post_id, false
                    )
                }
                communityPostState.value = userProfileViewModel.postListUserProfile.toList()[index]
            }

        }else{
            dialogProfileState.value = true
        }
    }
}
