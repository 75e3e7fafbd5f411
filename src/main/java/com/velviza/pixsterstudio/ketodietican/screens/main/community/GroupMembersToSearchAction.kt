/*
 * Copies the group profile's member list into the community view model and navigates to the
 * community search screen, stamping each member with the current group id first.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope

import unnamed.Screen

class GroupMembersToSearchAction(
    private val groupProfileViewModel: CommunityViewModel,
    private val communityViewModel: CommunityViewModel,
    private val navController: NavHostController,
    private val groupId: String?
) {

    suspend fun invoke(coroutineScope: CoroutineScope) {
        // If the member list is empty, nothing is copied and no navigation happens.
        if (groupProfileViewModel.groupProfileInfo.value.members.isEmpty().not()) {
            // Members are changed in place, so the same objects added below already carry the
            // group id.
            groupProfileViewModel.groupProfileInfo.value.members.forEach {
                // A null groupId leaves each member's existing member_groupId unchanged.
                if (groupId != null) {
                    it.member_groupId = groupId
                }
            }
            // Clearing before addAll replaces any earlier list instead of appending to it.
            communityViewModel.memberList.clear()
            communityViewModel.memberList.addAll(groupProfileViewModel.groupProfileInfo.value.members)
            navController.navigate(Screen.CommunitySearchScreen.route.replace("{From}", "From Group"))
        }
    }
}
