/*
 * Predicate that is true for a post whose post_id equals the entry at index i of the view model's
 * deletedPostIdList.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class DeletedPostAtIndexFilterA(
    private val communityViewModel: CommunityViewModel,
    private val i: Int,
) : (CommunityPost) -> Boolean {
    /**
     * The list entry is read on each call, not captured when the object is built.
     */
    override fun invoke(post: CommunityPost): Boolean = post.post_id == communityViewModel.deletedPostIdList[i]
}
