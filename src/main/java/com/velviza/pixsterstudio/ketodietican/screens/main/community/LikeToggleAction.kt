/*
 * Toggles the current user's like on the post at index: updates its like_counter locally, reports
 * the change to the view model, then republishes the post. Does nothing when userId is null.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class LikeToggleAction(
    private val communityViewModel: CommunityViewModel,
    private val cmCategory: CommunityViewModel,
    private val index: Int,
    private val communityPost: MutableState<CommunityPost>,
) : Function0<Unit> {
    override fun invoke() {
        val userId = communityViewModel.userId
        if (userId != null) {
            val post_id = cmCategory.postListCategory.toList()[index].post_id
            // The third likeDislike argument is true when the user had already liked the post,
            // meaning an unlike.
            if (cmCategory.postListCategory.toList()[index].like_counter.contains(userId)) {
                // toList copies only the list, so this mutates the same post object held in
                // postListCategory.
                cmCategory.postListCategory.toList()[index].like_counter.remove(userId)
                communityViewModel.likeDislike(
                    userId,
                    post_id,
                    true,
                    communityViewModel,
                    cmCategory.postListCategory.toList()[index].post_userId,
                )
            } else {
                cmCategory.postListCategory.toList()[index].like_counter.add(userId)
                communityViewModel.likeDislike(
                    userId,
                    post_id,
                    false,
                    communityViewModel,
                    cmCategory.postListCategory.toList()[index].post_userId,
                )
            }
            // Published after the mutation so observers read the updated like_counter.
            communityPost.value = cmCategory.postListCategory.toList()[index]
        }
    }
}
