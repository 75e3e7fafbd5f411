/*
 * Suspending loader that replaces the community view model's following list with the profile's
 * following entries, then opens the community search screen with {From} set to the following
 * source. It has no empty check, unlike the followers loader. An empty profile still clears the
 * list and navigates.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope

import unnamed.Screen

internal class FollowingLoader(
    private val communityViewModel: CommunityViewModel,
    private val CMUserProfile: CommunityViewModel,
    private val navController: NavHostController
) {
    suspend fun invoke(scope: CoroutineScope) {
        communityViewModel.followingList.clear()
        val size = CMUserProfile.userProfile.value.following.size
        for (i in 0 until size) {
            val following = CMUserProfile.userProfile.value.following.get(i)
            communityViewModel.followingList.add(following)
        }

        navController.navigate(
            Screen.CommunitySearchScreen.route.replace(
                "{From}", "User Profile Following"
            )
        )
    }
}
