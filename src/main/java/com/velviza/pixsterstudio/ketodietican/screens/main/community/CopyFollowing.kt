/*
 * Replaces communityViewModel's followingList with every followed user from the profile held by
 * profileViewModel. It then opens the community search screen with its From label set to
 * user-profile following. Callers need a coroutine because the function is suspend.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowing
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import unnamed.Screen

suspend fun copyFollowing(
    communityViewModel: CommunityViewModel,
    profileViewModel: CommunityViewModel,
    navController: NavHostController,
) {
    // Clearing first keeps entries from an earlier profile out of the new list.
    communityViewModel.followingList.clear()
    for (i in 0 until (profileViewModel.userProfile.value as CommunityUserProfile).following.size) {
        communityViewModel.followingList.add((profileViewModel.userProfile.value as CommunityUserProfile).following[i] as CommunityFollowing)
    }
    navController.navigate(
        Screen.CommunitySearchScreen.route.replace(
            "{From}",
            "User Profile Following"
        )
    )
}
