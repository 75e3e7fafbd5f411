/*
 * Toggles the current user's like on a group post by checking whether the post's like_counter
 * already contains the user id. The post author's id is forwarded to likeDislike. No local list or
 * Compose state is changed by this action.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class LikeDislikePostAction(
  communityViewModelParam: CommunityViewModel, groupProfileViewModelParam: CommunityViewModel, indexParam: Int,
) : () -> Unit {
  private val communityViewModel = communityViewModelParam
  private val groupProfileViewModel = groupProfileViewModelParam
  private val index = indexParam
  override fun invoke() {
            // With a null userId, the action does nothing.
            val userId= communityViewModel.userId
                if (userId != null) {
                    val post_id = (  (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost ).post_id)
                    // Example: if like_counter holds u1 and the user is u1, likeDislike is called
                    // with true, meaning the post was already liked; otherwise it is called with
                    // false.
                    if(( (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost ).like_counter.contains(userId)  ))
                    {
                        communityViewModel.likeDislike(userId,post_id,true, communityViewModel,(  (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost ).post_userId))
                    }
                    else{
                        communityViewModel.likeDislike(userId,post_id,false, communityViewModel,(  (groupProfileViewModel.postListGroupProfile.toList()[index] as CommunityPost ).post_userId))
                    }

                }
            }
}
