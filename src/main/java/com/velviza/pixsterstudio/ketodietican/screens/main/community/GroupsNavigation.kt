/*
 * A () -> Unit callback that starts the groups flow. On invoke it launches copyGroups in the given
 * scope if the profile has any groups. The count includes groups of every request status, so
 * navigation can still happen when copyGroups keeps no ids.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GroupsNavigation(
    private val profileViewModel: CommunityViewModel,
    private val scope: CoroutineScope,
    private val communityViewModel: CommunityViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        if ((profileViewModel.userProfile.value as CommunityUserProfile).groups.size > 0) {
            // A launch is needed because copyGroups is suspend and invoke is not.
            scope.launch {
                copyGroups(
                    communityViewModel,
                    profileViewModel,
                    navController
                )
            }
        }
    }

}
