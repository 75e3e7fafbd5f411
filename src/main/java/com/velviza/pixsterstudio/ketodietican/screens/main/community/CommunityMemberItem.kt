/*
 * Renders one member row. It takes the member at index in communityViewModel.memberList and passes
 * the icon URL, name, group id and user id to CommunitySearchItemView under the "Members" label.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun AdminMemberItem(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    index: Int,
    CMSearchScreen: CommunityViewModel,
) {
        // Member fields are read from communityViewModel, while CMSearchScreen is only forwarded
        // as the last argument. Empty strings, false and an empty trailing lambda fill the other
        // slots.
        CommunitySearchItemView(
            "Members", navController, communityViewModel,
            communityViewModel.memberList[index].member_userProfile_icon_url,
            communityViewModel.memberList[index].member_userName,
            "", false, communityViewModel.memberList[index].member_groupId,
            communityViewModel.memberList[index].member_user_id, "", CMSearchScreen) {}
    }
