/*
 * A no-argument click handler that opens the community search screen in its groups mode. It sets
 * noInternetConnection when the device is offline.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

class MyGroupsClick(private val context: Context, private val communityViewModel: CommunityViewModel, private val navController: NavHostController, private val noInternetConnection:MutableState<Boolean>):()->Unit{
    override fun invoke() {
        if (DateUtil.isConnected(context)){
            // Reads userJoinedGroupId directly, not through a state's value, unlike the profile
            // lists in the sibling handlers. When it has no entries, nothing happens.
            if (communityViewModel.userJoinedGroupId.isNotEmpty()){
                // Replaces {From} with "My Groups" in the CommunitySearchScreen route.
                navController.navigate(Screen.CommunitySearchScreen.route.replace("{From}", "My Groups"))
            }
        }else{
            noInternetConnection.value = true
        }
    }
}
