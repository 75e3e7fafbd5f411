package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Refreshes the local post state: sets a blank CommunityPost and then
 * commentViewModel.commentPost.value, so Compose recomposes even though the post object
 * was mutated in place.
 */
internal class CommunityCommentResetAction(
    private val commentViewModel: CommunityViewModel,
    private val communityPostState: MutableState<CommunityPost>,
) : () -> Unit {

    /**
     * The blank post must come first; assigning the same in-place mutated instance alone would not
     * trigger recomposition.
     */
    override fun invoke() {
        communityPostState.value = CommunityPost()
        communityPostState.value = commentViewModel.commentPost.value
    }
}
