/*
 * Leaves the group when a user id is known and runs the leave callback. Under "User Profile
 * Groups" it then looks up the matching group entry. After a 700 ms pause it sets singleClick to
 * true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.delay

internal suspend fun CommunitySearchItemLeave(
    communityViewModel: CommunityViewModel,
    leave: () -> Unit,
    type: String,
    searchViewModel: CommunityViewModel,
    groupId: String,
    singleClick: MutableState<Boolean>
) {
    communityViewModel.userId?.let { communityViewModel.leaveGroup(groupId, it, communityViewModel) }
    leave()
    if (type == "User Profile Groups") {
        val list =
            searchViewModel.userGroupList.map { item -> item.group_id == groupId }
        if (list.any { item -> item }) {
            // Member count of the left group is read but not used further
            val memberCount = searchViewModel.userGroupList.toList()[list.indexOf(true)].memberCount
        }
    }
    delay(700)
    singleClick.value = true
}
