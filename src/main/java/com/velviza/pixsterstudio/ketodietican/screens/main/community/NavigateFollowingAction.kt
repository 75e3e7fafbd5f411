/*
 * Opens the following list from a user profile by launching navigateFromFollowing in the given
 * coroutine scope with both view models and the nav controller.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NavigateFollowingAction(
        private val cmUserProfile: CommunityViewModel,
        private val scope: CoroutineScope,
        private val communityViewModel: CommunityViewModel,
        private val navController: NavHostController
    ) : () -> Unit {
        override fun invoke() {
            // Taps do nothing when following is empty. A null userProfile value throws
            // NullPointerException here.
            if (cmUserProfile.userProfile.value!!.following.size > 0) {
                scope.launch {
                    navigateFromFollowing(
                        communityViewModel,
                        cmUserProfile,
                        navController
                    )
                }
            }
        }
    }
