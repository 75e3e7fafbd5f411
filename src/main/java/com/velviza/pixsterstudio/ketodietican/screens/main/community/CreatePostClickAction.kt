/*
 * Click handler for creating a post. It logs an analytics event, then checks connectivity and
 * whether a community user exists. Only when both pass does it open the post screen with From set
 * to Home; otherwise it sets one of two Compose state flags.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

internal class CreatePostClickAction(
    private val context: Context,
    private val communityViewModel: CommunityViewModel,
    private val navController: NavHostController,
    private val dialogProfile: MutableState<Boolean>,
    private val noInternetConnection: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The event is logged on every click, even when the checks below fail.
        EventsHelper.analytics("Com_createpost")
        if (DateUtil.isConnected(context)) {
            if (communityViewModel.communityUserAvailable.value) {
                // Replaces any earlier group selection with a default CommunityGroup before
                // navigating.
                communityViewModel.groupInfoForPost.value = CommunityGroup()
                navController.navigate(Screen.CommunityUserPost.route.replace("{From}", "Home"))
            } else {
                dialogProfile.value = true
            }
        } else {
            // The offline flag wins over the profile check, which never runs without a connection.
            noInternetConnection.value = true
        }
    }
}
