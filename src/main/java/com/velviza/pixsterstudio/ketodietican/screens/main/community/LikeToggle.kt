/*
 * A () -> Unit callback for one post in profileViewModel's postListUserProfile, picked by index.
 * It reads the user id from communityViewModel and does nothing when that id is null. Otherwise it
 * calls likeDislike with the post id, the post owner's id and a flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class LikeToggle(
    private val communityViewModel: CommunityViewModel,
    private val profileViewModel: CommunityViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val userId = communityViewModel.userId
        if (userId != null) {
            // index must be a valid position in postListUserProfile. Each lookup makes a fresh
            // toList() copy and reads the same position.
            val post_id = (profileViewModel.postListUserProfile.toList()[index] as CommunityPost).post_id
            // Example: if like_counter already holds this user id, true is passed. If it does not,
            // false is passed.
            if ((profileViewModel.postListUserProfile.toList()[index] as CommunityPost).like_counter.contains(
                    userId
                )
            ) {
                profileViewModel.likeDislike(
                    userId,
                    post_id,
                    true,
                    communityViewModel,
                    (profileViewModel.postListUserProfile.toList()[index] as CommunityPost).post_userId
                )
            } else {
                profileViewModel.likeDislike(
                    userId,
                    post_id,
                    false,
                    communityViewModel,
                    (profileViewModel.postListUserProfile.toList()[index] as CommunityPost).post_userId
                )
            }
        }
    }

}
