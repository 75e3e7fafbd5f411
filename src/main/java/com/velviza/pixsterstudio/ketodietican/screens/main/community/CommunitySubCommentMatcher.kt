/*
 * A predicate over sub-comments that compares each one's id with the view model's current comment
 * id.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunitySubCommentPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Matches the sub-comment whose sc_id equals CommunityViewModel.postCommentId.
 */
internal class CommunitySubCommentMatcher(
    private val communityViewModel: CommunityViewModel,
) : (CommunitySubCommentPost) -> Boolean {

    override fun invoke(it: CommunitySubCommentPost): Boolean {
        // postCommentId is read on every call, so a change to it applies to the next item tested.
        // For example, with postCommentId "c7", only a sub-comment whose sc_id is "c7" returns
        // true.
        return it.sc_id == communityViewModel.postCommentId.value
    }
}
