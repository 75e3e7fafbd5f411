/*
 * Click handler that asks communityViewModel to delete the post at index in userProfileViewModel's
 * list, passing its post_id; the post is not removed from the local list here.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class UserProfileDeletePost(
    private val communityViewModel: CommunityViewModel,
    private val userProfileViewModel: CommunityViewModel,
    private val index: Int
):()->Unit{
    override fun invoke() {
        communityViewModel.deletePost(
            userProfileViewModel.postListUserProfile.toList()[index].post_id,
            communityViewModel)
    }
}
