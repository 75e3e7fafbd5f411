/*
 * Same test as NotJoinedGroupFilter: negates the membership check on userJoinedGroupId, which is
 * read from the held view model on each call.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class NotJoinedGroupFilter3(
    private val communityViewModel: CommunityViewModel,
) : (CommunityGroup) -> Boolean {
    override fun invoke(group: CommunityGroup): Boolean =
        group.group_id !in communityViewModel.userJoinedGroupId
}
