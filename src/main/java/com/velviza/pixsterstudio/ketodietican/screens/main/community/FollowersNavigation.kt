/*
 * A () -> Unit callback that starts the followers flow. On invoke it checks that the profile in
 * profileViewModel has at least one follower, then launches copyFollowers in the given scope. With
 * zero followers nothing is launched, so no navigation occurs.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FollowersNavigation(
    private val profileViewModel: CommunityViewModel,
    private val scope: CoroutineScope,
    private val communityViewModel: CommunityViewModel,
    private val navController: NavHostController,
)  : () -> Unit {
    override fun invoke() {
        if ((profileViewModel.userProfile.value as CommunityUserProfile).followers.size > 0) {
            // A launch is needed because copyFollowers is suspend and invoke is not.
            scope.launch {
                copyFollowers(
                    communityViewModel,
                    profileViewModel,
                    navController
                )
            }
        }
    }

}
