/*
 * Replaces communityViewModel's followersList with every follower of the user profile held by
 * profileViewModel. It then opens the community search screen with its From label set to
 * user-profile followers. Callers need a coroutine because the function is suspend.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityFollowers
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import unnamed.Screen

suspend fun copyFollowers(
    communityViewModel: CommunityViewModel,
    profileViewModel: CommunityViewModel,
    navController: NavHostController,
) {
    // Clearing first keeps followers from an earlier profile out of the new list.
    communityViewModel.followersList.clear()
    for (i in 0 until (profileViewModel.userProfile.value as CommunityUserProfile).followers.size) {
        communityViewModel.followersList.add((profileViewModel.userProfile.value as CommunityUserProfile).followers[i] as CommunityFollowers)
    }
    navController.navigate(
        Screen.CommunitySearchScreen.route.replace(
            "{From}",
            "User Profile Followers"
        )
    )
}
