/*
 * Predicate on CommunityGroup that returns true when the group's group_id appears in
 * communityViewModel.deletedGroupIdList, looked up afresh on each call.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class DeletedGroupFilter(
    private val communityViewModel: CommunityViewModel,
) : (CommunityGroup) -> Boolean {
    override fun invoke(group: CommunityGroup): Boolean =
        group.group_id in communityViewModel.deletedGroupIdList
}
