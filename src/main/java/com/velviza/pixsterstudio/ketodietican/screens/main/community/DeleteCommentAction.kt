/*
 * Removes the subcomment whose sc_id matches communityViewModel.postCommentId from the post held
 * in CMComment.commentPost, and sends the shortened list through deleteComment. It then publishes
 * the post again, both to the screen's communityPost state and to commonPostList. Nothing happens
 * when no subcomment matches.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class DeleteCommentAction(
    private val CMComment: CommunityViewModel,
    private val communityViewModel: CommunityViewModel,
    private val communityPost: MutableState<CommunityPost>
) : () -> Unit {

    override fun invoke() {
        // This check guards the whole action, so an empty or unmatched postCommentId removes
        // nothing, sends nothing and clears nothing.
        if (CMComment.commentPost.value.Subcomment.any { it.sc_id == communityViewModel.postCommentId.value }) {
            CMComment.commentPost.value.Subcomment.removeIf { it.sc_id == communityViewModel.postCommentId.value }
            communityViewModel.deleteComment(
                CMComment.commentPost.value.post_id,
                CMComment.commentPost.value.Subcomment
            )
            // Assign an empty post first so the state registers the update
            this.communityPost.value = CommunityPost()
            this.communityPost.value = CMComment.commentPost.value
            // Reset once the removal is done, so a later call does not match the same id again.
            communityViewModel.postCommentId.value = ""
            // Replaces the entry with the same post_id, or appends the post when none exists, so
            // this action never adds a second copy of a post.
            if (communityViewModel.commonPostList.any { it.post_id == communityPost.value.post_id }) {
                val index =
                    communityViewModel.commonPostList.indexOfFirst { it.post_id == communityPost.value.post_id }
                communityViewModel.commonPostList[index] = communityPost.value
            } else {
                communityViewModel.commonPostList.add(communityPost.value)
            }

        }
    }
}
