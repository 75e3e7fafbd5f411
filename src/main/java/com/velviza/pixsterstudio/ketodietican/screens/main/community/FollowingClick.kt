/*
 * Mirrors FollowersClick, but for the list of users being followed. It checks connectivity first
 * and raises noInternetConnection when offline.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

class FollowingClick(private val context: Context, private val communityViewModel: CommunityViewModel, private val navController: NavHostController, private val noInternetConnection:MutableState<Boolean>):()->Unit{
    override fun invoke() {
        if (DateUtil.isConnected(context)){
            // It checks the following list rather than followers; when that list is empty, the
            // click is ignored without feedback.
            if (communityViewModel.communityUserProfile.value.following.isNotEmpty()){
                // Substitutes "My Following" for {From}, so the same search route serves more than
                // one list.
                navController.navigate(Screen.CommunitySearchScreen.route.replace("{From}", "My Following"))
            }
        }else{
            noInternetConnection.value = true
        }
    }
}
