/*
 * Deletes the post at a fixed position in the group-profile post list through the community view
 * model, then writes the post found at that same position into a shared Compose state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class DeletePostAction(
  communityViewModelParam: CommunityViewModel, groupProfileViewModelParam: CommunityViewModel, indexParam: Int,
  communityPostStateParam: MutableState<CommunityPost>,
) : () -> Unit {
  private val communityViewModel = communityViewModelParam
  private val groupProfileViewModel = groupProfileViewModelParam
  private val index = indexParam
  private val communityPostState = communityPostStateParam

  override fun invoke() {
                             // The post is looked up in groupProfileViewModel, but deletePost runs
                             // on communityViewModel, which is also passed as its own argument; an
                             // index outside the list throws IndexOutOfBoundsException.
                             communityViewModel.deletePost((groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost).post_id,communityViewModel)

                                // The list is read again after deletePost, so the state receives
                                // whatever occupies that position at this moment.
                                communityPostState.value =
                                    (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost)
                            }
}
