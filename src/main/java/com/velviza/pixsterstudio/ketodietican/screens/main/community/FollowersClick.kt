/*
 * A click handler that can be passed wherever a () -> Unit is expected, used to open the community
 * search screen listing the user's followers. Offline, it only sets the shared
 * noInternetConnection flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

class FollowersClick(private val context: Context, private val communityViewModel: CommunityViewModel, private val navController: NavHostController, private val noInternetConnection:MutableState<Boolean>):()->Unit{
    override fun invoke() {
        if (DateUtil.isConnected(context)){
            // An empty followers list makes the click do nothing, with no message shown.
            if (communityViewModel.communityUserProfile.value.followers.isNotEmpty()){
                // Fills the {From} placeholder of the route with the literal text "My Followers".
                navController.navigate(Screen.CommunitySearchScreen.route.replace("{From}", "My Followers"))
            }
        }else{
            noInternetConnection.value = true
        }
    }
}
