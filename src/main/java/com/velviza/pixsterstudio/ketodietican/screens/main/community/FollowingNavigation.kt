/*
 * A () -> Unit callback that starts the following flow. On invoke it checks that the profile in
 * profileViewModel follows at least one user, then launches copyFollowing in the given scope. With
 * an empty following list nothing is launched and no navigation occurs.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FollowingNavigation(
    private val profileViewModel: CommunityViewModel,
    private val scope: CoroutineScope,
    private val communityViewModel: CommunityViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        if ((profileViewModel.userProfile.value as CommunityUserProfile).following.size > 0) {
            // A launch is needed because copyFollowing is suspend and invoke is not.
            scope.launch {
                copyFollowing(
                    communityViewModel,
                    profileViewModel,
                    navController
                )
            }
        }
    }

}
