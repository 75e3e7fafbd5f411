/*
 * Toggles whether the post at a given index of cmUserProfile's post list is a favourite of the
 * signed-in community user. The local favs list changes first. Then communityViewModel.favourite
 * is given the choice, and communityPostState is set to that post. Users without a community
 * profile get the dialog flag set instead.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class FavouriteToggleAction(
        private val communityViewModel: CommunityViewModel,
        private val cmUserProfile: CommunityViewModel,
        private val index: Int,
        private val communityPostState: MutableState<CommunityPost>,
        private val dialogProfileState: MutableState<Boolean>
    ) : () -> Unit {
        override fun invoke() {
            // With no community user available, only the dialog state is set to true. When userId
            // is null, nothing happens at all.
            if (communityViewModel.communityUserAvailable.value) {
                communityViewModel.userId?.let {

                    // The flag passed to favourite is true when the id was already in favs and is
                    // being removed. It is false when the id is being added.
                    if (communityViewModel.communityUserProfile.value!!.favs.contains(
                            cmUserProfile.postListUserProfile.toList()[index].post_id
                        )
                    ) {
                        communityViewModel.communityUserProfile.value!!.favs.remove(
                            cmUserProfile.postListUserProfile.toList()[index].post_id
                        )
                        communityViewModel.favourite(
                            it,
                            cmUserProfile.postListUserProfile.toList()[index].post_id,
                            true
                        )
                    } else {

                        communityViewModel.communityUserProfile.value!!.favs.add(
                            cmUserProfile.postListUserProfile.toList()[index].post_id
                        )
                        communityViewModel.favourite(
                            it,
                            cmUserProfile.postListUserProfile.toList()[index].post_id,
                            false
                        )
                    }
                    communityPostState.value = cmUserProfile.postListUserProfile.toList()[index]
                }
            } else {
                setDialogProfileState(dialogProfileState, true)
            }
        }
    }
