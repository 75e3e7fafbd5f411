/*
 * A click handler for the profile's post action. Offline, it sets noInternetConnection. Online, it
 * either asks for profile setup or opens the user-post screen.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

class ProfileEditClick(private val context: Context, private val communityViewModel: CommunityViewModel, private val navController: NavHostController, private val dialogProfile: MutableState<Boolean>, private val noInternetConnection:MutableState<Boolean>):()->Unit{
    override fun invoke() {
        if (DateUtil.isConnected(context)){
            // An empty user_name is treated as an unfinished profile, so the dialogProfile flag is
            // raised instead of navigating.
            if (communityViewModel.communityUserProfile.value.user_name == ""){
                dialogProfile.value = true
            }else{
                // Replaces whatever group groupInfoForPost held with a default CommunityGroup
                // before the post screen is opened from the profile.
                communityViewModel.groupInfoForPost.value = CommunityGroup()
                navController.navigate(Screen.CommunityUserPost.route.replace("{From}", "Profile"))
                // The selected hashtag list is emptied in the same click, after navigate has been
                // called.
                communityViewModel.communitySelectedHashTag.clear()
            }
        }else{
            noInternetConnection.value = true
        }
    }

}
