/*
 * Builds the click handler that opens the post composer for a group. It requires a network
 * connection first, then a profile with a user name.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

fun CommunityGroupPostClick(
    context: Context,
    CMGroupProfile: CommunityViewModel,
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    dialogProfile: MutableState<Boolean>,
    noInternetConnection: MutableState<Boolean>
): () -> Unit {
    return {
        if (DateUtil.isConnected(context)) {
            run {
                // An empty user name counts as having no profile, so the profile dialog opens
                // instead of navigating.
                if (communityViewModel.communityUserProfile.value.user_name == "") {
                    dialogProfile.value = true
                } else {
                    // The group is stored on the shared view model before navigating, so the post
                    // screen can tell which group the post targets. The route's {From} placeholder
                    // becomes "Group".
                    communityViewModel.groupInfoForPost.value = CMGroupProfile.groupProfileInfo.value
                    navController.navigate(Screen.CommunityUserPost.route.replace(oldValue = "{From}", newValue = "Group"))
                    // Hashtags picked earlier are cleared, so the new post starts with none.
                    communityViewModel.communitySelectedHashTag.clear()
                }
            }
        } else {
            noInternetConnection.value = true
        }
    }
}
