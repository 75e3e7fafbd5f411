/*
 * Makes the current user follow the author of a group post and mirrors the new follow in the
 * locally held user profile. The post is taken by index from the group-profile post list, and
 * followUser on the community view model receives both users' names and ids. The local following
 * list and the shared post state change only when no entry for that author exists yet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import com.google.firebase.Timestamp
import java.util.Date

internal class FollowUserAction(
  communityViewModelParam: CommunityViewModel, groupProfileViewModelParam: CommunityViewModel, indexParam: Int,
  communityPostStateParam: MutableState<CommunityPost>,
) : () -> Unit {
  private val communityViewModel = communityViewModelParam
  private val groupProfileViewModel = groupProfileViewModelParam
  private val index = indexParam
  private val communityPostState = communityPostStateParam
  override fun invoke() {
            // Without a user id the whole action is skipped, so neither the remote call nor the
            // local update happens.
            var userId = communityViewModel.userId
                if (userId != null) {
                    // A single timestamp is created so that the followUser call and the local
                    // CommunityFollowing entry carry the same time.
                    val timestamp = Timestamp(Date())
                    // followUser is called even when the author is already followed; only the
                    // local update that follows is guarded.
                    communityViewModel.followUser(
                        timestamp,
                        (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_userName,
                        (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_userId,
                        (communityViewModel.communityUserProfile.value as CommunityUserProfile).user_name,
                        userId,
                        communityViewModel
                    )

                    // The guard matches on following_userid against the post's author id, so this
                    // path never adds a second local entry for the same author.
                    if (!((communityViewModel.communityUserProfile.value as CommunityUserProfile).following.any { following ->
                                (following.following_userid == (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_userId)
                            })
                    ) {


                        (communityViewModel.communityUserProfile.value as CommunityUserProfile).following.add(
                            CommunityFollowing(
                                timestamp,
                                "",
                                (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_userName,
                                (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_userId
                            )
                        )

                        // The post state is refreshed only when a new local following entry was
                        // added.
                        communityPostState.value =
                            (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost)
                    }
                }
            }
}
