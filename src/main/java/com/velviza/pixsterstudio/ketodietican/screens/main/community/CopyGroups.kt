/*
 * Rebuilds communityViewModel's groupIdList from the groups of the profile held by
 * profileViewModel, keeping ids only. It then opens the community search screen labelled as
 * user-profile groups.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import unnamed.Screen

suspend fun copyGroups(
    communityViewModel: CommunityViewModel,
    profileViewModel: CommunityViewModel,
    navController: NavHostController,
) {
    // Clearing first keeps ids from an earlier profile out of the new list.
    communityViewModel.groupIdList.clear()
    // Only groups whose join request succeeded are listed
    for (i in 0 until (profileViewModel.userProfile.value as CommunityUserProfile).groups.size) {
        // The match is exact, so any other status, including a differently cased "Success", is
        // skipped.
        if (((profileViewModel.userProfile.value as CommunityUserProfile).groups[i] as CommunityGroup).group_request_status == "success") {
            val group_id =
                ((profileViewModel.userProfile.value as CommunityUserProfile).groups[i] as CommunityGroup).group_id
            // Only the id is kept, so the search screen gets ids rather than group objects.
            communityViewModel.groupIdList.add(group_id)
        }
    }
    // With no successful groups, the screen still opens, but the list is empty.
    navController.navigate(
        Screen.CommunitySearchScreen.route.replace(
            "{From}",
            "User Profile Groups"
        )
    )
}
