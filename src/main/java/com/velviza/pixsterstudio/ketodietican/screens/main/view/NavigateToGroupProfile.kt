/*
 * Performs the same connectivity-guarded navigation to a group profile as a plain suspend
 * function, for callers that are already inside a coroutine. When connected it navigates;
 * otherwise it only sets the no-internet flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import unnamed.Screen

internal suspend fun navigateToGroupProfile(context: Context,
                                   communityPost: CommunityPost,
                                   navController: NavHostController,
                                   noInternetConnectionState: MutableState<Boolean>) {
    if (DateUtil.isConnected(context)){
        navController.navigate(
            Screen.CommunityGroupProfile.route.replace("{GroupId}", communityPost.group_id)
        )
    } else {
        noInternetConnectionState.value = true
    }
}
