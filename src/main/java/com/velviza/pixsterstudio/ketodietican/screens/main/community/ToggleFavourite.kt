/*
 * Flips whether the home-feed post at index is in the loaded profile's favs list, keyed by
 * post_id, and mirrors the change through favourite. Nothing happens without a user id.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class ToggleFavourite (private val communityViewModel: CommunityViewModel, private val index: Int, private val communityPost: MutableState<CommunityPost>):()->Unit{
    override fun invoke() {
        communityViewModel.userId?.let {
            if ((communityViewModel.communityUserProfile.value as CommunityUserProfile).favs.contains(communityViewModel.postListHome.toList()[index].post_id)){
                (communityViewModel.communityUserProfile.value as CommunityUserProfile).favs.remove(communityViewModel.postListHome.toList()[index].post_id)
                // The flag is true when the post was a favourite and is being removed, and false
                // when it is being added.
                communityViewModel.favourite(it,communityViewModel.postListHome.toList()[index].post_id,true)
            }
            else{
                (communityViewModel.communityUserProfile.value as CommunityUserProfile).favs.add(communityViewModel.postListHome.toList()[index].post_id)
                communityViewModel.favourite(it,communityViewModel.postListHome.toList()[index].post_id,false)
            }
            // Reassigns the caller's post state in both branches once favs has been updated.
            communityPost.value = communityViewModel.postListHome.toList()[index]
        }

    }
}
