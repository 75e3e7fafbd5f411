/*
 * Click handler that reads the post at a fixed index of a snapshot of cmUserProfile's post list
 * and asks communityViewModel to delete it by its id.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class DeletePostAction(
        private val communityViewModel: CommunityViewModel,
        private val cmUserProfile: CommunityViewModel,
        private val index: Int
    ) : () -> Unit {
        override fun invoke() {

            communityViewModel.deletePost(
                cmUserProfile.postListUserProfile.toList()[index].post_id, communityViewModel
            )

        }
    }
