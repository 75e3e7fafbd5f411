/*
 * Click callback that copies the viewed profile's followers into the community view model's
 * followers list, then opens the community search screen for them. The whole action is skipped
 * when the profile has no followers. Otherwise the copy and the navigation run in a coroutine on
 * the given scope.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

internal class FollowersLoader(
    private val CMUserProfile: CommunityViewModel,
    private val scope: CoroutineScope,
    private val communityViewModel: CommunityViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        if (CMUserProfile.userProfile.value.followers.size > 0) {
            scope.launch {
                // The list is cleared first, so entries from an earlier profile are not mixed in.
                communityViewModel.followersList.clear()
                val size =
                    CMUserProfile.userProfile.value.followers.size
                // The copy goes by index, in order. With three followers it adds the entries at
                // indices 0, 1 and 2.
                for (i in 0 until size) {
                    val followers =
                        CMUserProfile.userProfile.value.followers.get(i)
                    communityViewModel.followersList.add(followers)
                }

                // The {From} value tells the search screen which list it was opened for.
                navController.navigate(
                    Screen.CommunitySearchScreen.route.replace(
                        "{From}",
                        "User Profile Followers"
                    )
                )

            }
        }
    }
}
