/*
 * Toggles the current user's like on the post in commentViewModel.commentPost, using
 * communityViewModel for the user id and the likeDislike call.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Like-icon action: flips the user's id in the post's like_counter list, pushes a blank post
 * and then the current post into the local state so Compose recomposes after the in-place
 * mutation, and finally calls CommunityViewModel.likeDislike.
 */
internal class CommunityLikeToggleAction(
    private val communityViewModel: CommunityViewModel,
    private val commentViewModel: CommunityViewModel,
    private val communityPostState: MutableState<CommunityPost>,
) : () -> Unit {

    override fun invoke() {
        // A null userId makes the tap do nothing.
        val userId = communityViewModel.userId
        if (userId != null) {
            // postId is read once, before the list changes, while post_userId is read at call time
            // and passes the post owner's id along.
            val postId = commentViewModel.commentPost.value.post_id
            // like_counter is edited in place, and the local state is refreshed before likeDislike
            // runs. For example, with [u1, u2] and userId u1, the list becomes [u2] and the flag
            // is true; false marks an added like.
            if (commentViewModel.commentPost.value.like_counter.contains(userId)) {
                commentViewModel.commentPost.value.like_counter.remove(userId)
                communityPostState.value = CommunityPost()
                communityPostState.value = commentViewModel.commentPost.value
                communityViewModel.likeDislike(
                    userId,
                    postId,
                    true,
                    communityViewModel,
                    commentViewModel.commentPost.value.post_userId
                )
            } else {
                commentViewModel.commentPost.value.like_counter.add(userId)
                communityPostState.value = CommunityPost()
                communityPostState.value = commentViewModel.commentPost.value
                communityViewModel.likeDislike(
                    userId,
                    postId,
                    false,
                    communityViewModel,
                    commentViewModel.commentPost.value.post_userId
                )
            }
        }
    }
}
