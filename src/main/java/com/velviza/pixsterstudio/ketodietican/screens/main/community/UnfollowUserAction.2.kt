/*
 * Makes the current user stop following the author of a group post and removes that follow from
 * the locally held profile. It first checks that a following entry with the author's id exists,
 * then finds its position and passes that entry to unFollowUser on the community view model. After
 * that it removes the entry locally and writes the post into the shared post state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class UnfollowUserAction(
  communityViewModelParam: CommunityViewModel, groupProfileViewModelParam: CommunityViewModel, indexParam: Int,
  communityPostStateParam: MutableState<CommunityPost>,
) : () -> Unit {
  private val communityViewModel = communityViewModelParam
  private val groupProfileViewModel = groupProfileViewModelParam
  private val index = indexParam
  private val communityPostState = communityPostStateParam
  override fun invoke() {
          // Because the any check ran first, indexOfFirst below always finds a match, so `it` is
          // never -1 when following[it] is read.
          if ((communityViewModel.communityUserProfile.value as CommunityUserProfile).following.any { following ->
                    following.following_userid == (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_userId
                }
            ) {
                (communityViewModel.communityUserProfile.value as CommunityUserProfile).following.indexOfFirst { following ->
                    (
                            following.following_userid == (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_userId
                            )
                }.let {
                    // If userId is null, the remote call, the local removal and the state update
                    // are all skipped.
                    val userId = communityViewModel.userId
                    if (userId != null) {
                        // The existing local entry is passed unchanged, with its stored timestamp
                        // and names; afterwards remove drops only the first equal element, so any
                        // further entries for the same author stay in the list.
                        communityViewModel.unFollowUser(
                            (
                                    communityViewModel
                                        .communityUserProfile
                                        .value as CommunityUserProfile
                                    )
                                .following[it],
                            (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_name,
                            userId,
                            communityViewModel,
                        )
                        (communityViewModel.communityUserProfile.value as CommunityUserProfile).following.remove((communityViewModel.communityUserProfile.value as CommunityUserProfile).following[it])
                        // The post state is set only after the local following list has been
                        // shortened.
                        communityPostState.value =
                            (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost)
                    }
                }
            }
        }
}
