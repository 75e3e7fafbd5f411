/*
 * Toggles the signed-in user's like on the post at a given index by calling likeDislike on
 * cmUserProfile. It passes communityViewModel and the post author's id along. Nothing happens when
 * userId is null.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class LikeToggleAction(
        private val communityViewModel: CommunityViewModel,
        private val cmUserProfile: CommunityViewModel,
        private val index: Int
    ) : () -> Unit {
        override fun invoke() {
            communityViewModel.userId?.let {
                val post_id = cmUserProfile.postListUserProfile.toList()[index].post_id

                // The flag is true when the user's id is already in like_counter, meaning the post
                // is currently liked. It is false otherwise.
                if (cmUserProfile.postListUserProfile.toList()[index].like_counter.contains(
                        it
                    )
                ) {
                    cmUserProfile.likeDislike(
                        it,
                        post_id,
                        true,
                        communityViewModel,
                        cmUserProfile.postListUserProfile.toList()[index].post_userId
                    )
                } else {
                    cmUserProfile.likeDislike(
                        it,
                        post_id,
                        false,
                        communityViewModel,
                        cmUserProfile.postListUserProfile.toList()[index].post_userId
                    )
                }
            }
        }
    }
