/*
 * Builds one row of the "My Following" list from cmSearchScreen's followingList entry at index,
 * using its image URL, name and user id, with a callback that does nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun followingItem(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    cmSearchScreen: CommunityViewModel,
    index: Int,
) {
        // Each of the three fields comes from a separate followingList[index] read, with no
        // toList() taken first, so index must be in range on every read.
        CommunitySearchItemView(
            "My Following",
            navController,
            communityViewModel,
            cmSearchScreen.followingList[index].following_userImage_url,
            cmSearchScreen.followingList[index].following_userName,
            "",
            false,
            "",
            cmSearchScreen.followingList[index].following_userid,
            "",
            cmSearchScreen,
            NoOpMyFollowingAction,
        )
    }
