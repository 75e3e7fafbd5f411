/*
 * Toggles whether the post at index is a favourite of the current user, updating the local
 * profile's favourite set and calling the view model's favourite, then publishing the post into
 * shared state. Without a community profile it opens the profile dialog instead.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class FavouriteToggleAction(
    private val communityViewModel: CommunityViewModel,
    private val cmCategory: CommunityViewModel,
    private val index: Int,
    private val communityPost: MutableState<CommunityPost>,
    private val dialogProfile: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        if (communityViewModel.communityUserAvailable.value) {
            val userId = communityViewModel.userId
            if (userId != null) {
                // The flag passed to favourite is true when the id was already present, so true
                // means removal. If userId is null nothing happens at all.
                if (communityViewModel.communityUserProfile.value.favs.contains(cmCategory.postListCategory.toList()[index].post_id)) {
                    communityViewModel.communityUserProfile.value.favs.remove(cmCategory.postListCategory.toList()[index].post_id)
                    communityViewModel.favourite(userId, cmCategory.postListCategory.toList()[index].post_id, true)
                } else {
                    communityViewModel.communityUserProfile.value.favs.add(cmCategory.postListCategory.toList()[index].post_id)
                    communityViewModel.favourite(userId, cmCategory.postListCategory.toList()[index].post_id, false)
                }
                // Republishes the post so observers of communityPost see the change.
                communityPost.value = cmCategory.postListCategory.toList()[index]
            }
        } else {
            // No community profile yet: ask the user to create one
            dialogProfile.value = true
        }
    }
}
