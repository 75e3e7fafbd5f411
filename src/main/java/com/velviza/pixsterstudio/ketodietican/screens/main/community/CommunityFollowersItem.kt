/*
 * Renders one follower row. It reads the follower at index from CMSearchScreen.followersList and
 * passes that follower's image URL, user name and user id to CommunitySearchItemView under the "My
 * Followers" label.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun followersItem(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    CMSearchScreen: CommunityViewModel,
    index: Int,
) {
        // An index outside followersList throws IndexOutOfBoundsException. The trailing lambda is
        // empty, so tapping this row adds no extra action.
        CommunitySearchItemView(
            "My Followers",
            navController, communityViewModel,
            CMSearchScreen.followersList[index].followers_userImage_url,
            CMSearchScreen.followersList[index].followers_userName,
            "", false, "",
            CMSearchScreen.followersList[index].followers_userid, "", CMSearchScreen) {}
    }
