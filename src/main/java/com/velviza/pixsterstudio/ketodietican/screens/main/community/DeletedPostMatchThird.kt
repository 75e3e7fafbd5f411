/*
 * Predicate true for the post whose id equals deletedPostIdList at index; reads the current list
 * each call, so index must be in range.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class DeletedPostMatchThird(
    private val communityViewModel: CommunityViewModel,
    private val index: Int,
) : Function1<CommunityPost, Boolean> {
    override fun invoke(it: CommunityPost): Boolean = (it.post_id == communityViewModel.deletedPostIdList[index])
}
