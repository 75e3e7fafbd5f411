/*
 * Opens the community search screen for a profile's groups. Inside a coroutine it clears
 * communityViewModel.groupIdList and refills it with the ids of groups whose request succeeded. It
 * then navigates with the route's {From} placeholder set to "User Profile Groups".
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import unnamed.Screen

class NavigateGroupsAction(
        private val cmUserProfile: CommunityViewModel,
        private val scope: CoroutineScope,
        private val communityViewModel: CommunityViewModel,
        private val navController: NavHostController
    ) : () -> Unit {
        override fun invoke() {

            if (cmUserProfile.userProfile.value!!.groups.size > 0) {
                scope.launch {
                    // Clearing first keeps ids from an earlier tap out of the list.
                    communityViewModel.groupIdList.clear()
                    for (i in 0 until cmUserProfile.userProfile.value!!.groups.size) {
                        // This is an exact string match, so statuses [success, pending, success]
                        // add two ids. Navigation still happens when none match, as long as groups
                        // is non-empty.
                        if (cmUserProfile.userProfile.value!!.groups[i].group_request_status == "success") {
                            val group_id = cmUserProfile.userProfile.value!!.groups[i].group_id
                            communityViewModel.groupIdList.add(group_id)
                        }
                    }

                    navController.navigate(
                        Screen.CommunitySearchScreen.route.replace(
                            "{From}",
                            "User Profile Groups"
                        )
                    )
                }

            }

        }
    }
