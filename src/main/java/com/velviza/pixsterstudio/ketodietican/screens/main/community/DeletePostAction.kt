/*
 * Deletes the post at index: requests its deletion, records its id as deleted, then removes it
 * from the category list last, since removal shifts later posts down one place.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class DeletePostAction(
    private val communityViewModel: CommunityViewModel,
    private val cmCategory: CommunityViewModel,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        communityViewModel.deletePost(cmCategory.postListCategory.toList()[index].post_id, communityViewModel)
        communityViewModel.deletedPostIdList.add(cmCategory.postListCategory.toList()[index].post_id)
        cmCategory.postListCategory.removeAt(index)
    }
}
