/*
 * Handles a tap on the create-group action by checking two conditions in order: a network
 * connection first, then whether communityViewModel reports a community user. Only when both hold
 * does it reset the group draft and navigate; otherwise it sets one of the two caller-owned dialog
 * flags to true and leaves the draft untouched.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

import unnamed.Screen

internal fun communityCreateGroupClick(
    context: Context,
    communityViewModel: CommunityViewModel,
    navController: NavHostController,
    dialogProfile: MutableState<Boolean>,
    noInternetConnection: MutableState<Boolean>,
) {
    if (DateUtil.isConnected(context)) {
        if (communityViewModel.communityUserAvailable.value) {
            // Clears name, description, image URL and image so the form opens empty, and marks the
            // new group private by default.
            communityViewModel.groupName.value = ""
            communityViewModel.groupDescription.value = ""
            communityViewModel.isPrivet.value = true
            communityViewModel.groupImageUrl.value = ""
            communityViewModel.groupImage.value = null
            // Fills the {From} placeholder of the route template with "Create".
            navController.navigate(
                route = Screen.CommunityCreateGroup.route.replace(
                    oldValue = "{From}",
                    newValue = "Create",
                ),
            )
        } else {
            dialogProfile.value = true
        }
    } else {
        noInternetConnection.value = true
    }
}
