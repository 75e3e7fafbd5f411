/*
 * Builds one follower row. It takes the entry at index from cmSearchScreen's followersList and
 * passes its image URL, name and user id to CommunitySearchItemView under the "User Profile
 * Followers" label, with a callback that does nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun userFollowersItem(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    cmSearchScreen: CommunityViewModel,
    index: Int,
) {
        // index must be between 0 and the list size minus one, or the indexing throws.
        val followersItem = cmSearchScreen.followersList.toList()[index]
        CommunitySearchItemView(
            "User Profile Followers",
            navController,
            communityViewModel,
            followersItem.followers_userImage_url,
            followersItem.followers_userName,
            "",
            false,
            "",
            followersItem.followers_userid,
            "",
            cmSearchScreen,
            NoOpFollowersAction,
        )
    }
