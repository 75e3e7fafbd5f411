/*
 * Builds one following row. It takes the entry at index from cmSearchScreen's followingList and
 * passes its image URL, name and user id to CommunitySearchItemView under the "User Profile
 * Following" label, with a callback that does nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun userFollowingItem(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    cmSearchScreen: CommunityViewModel,
    index: Int,
) {
        // index must be between 0 and the list size minus one, or the indexing throws.
        val followingItem = cmSearchScreen.followingList.toList()[index]
        CommunitySearchItemView(
            "User Profile Following",
            navController,
            communityViewModel,
            followingItem.following_userImage_url,
            followingItem.following_userName,
            "",
            false,
            "",
            followingItem.following_userid,
            "",
            cmSearchScreen,
            NoOpFollowingAction,
        )
    }
