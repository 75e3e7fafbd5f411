/*
 * Opens a post's group profile screen from a click and exposes this as a () -> Unit callback. Each
 * invoke launches a coroutine in the given scope and checks DateUtil.isConnected(context). It then
 * either navigates or raises the no-internet flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityPost
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Screen

internal class GroupProfileOpenAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val navController: NavHostController,
    private val communityPost: CommunityPost,
    private val noInternetConnectionState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            if (DateUtil.isConnected(context)){
                // String.replace fills every {GroupId} placeholder in the route, so a group_id of
                // "g7" yields the route with "g7" in that spot.
                navController.navigate(Screen.CommunityGroupProfile.route.replace("{GroupId}", communityPost.group_id))
            } else {
                noInternetConnectionState.value = true
            }
        }
    }
}
