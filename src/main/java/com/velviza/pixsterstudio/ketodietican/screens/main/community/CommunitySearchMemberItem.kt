/*
 * Renders one member search row by reading the entry at index in communityViewModel.memberList and
 * passing its icon URL, user name, group id and user id to CommunitySearchItemView under the
 * "Members" label.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun MemberItem(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    index: Int,
    cmSearchScreen: CommunityViewModel,
) {
        // index must lie within memberList; the empty strings, false and the no-op trailing lambda
        // fill the arguments a member row does not use.
        CommunitySearchItemView("Members", navController, communityViewModel, communityViewModel.memberList[index].member_userProfile_icon_url, communityViewModel.memberList[index].member_userName, "", false, communityViewModel.memberList[index].member_groupId,communityViewModel.memberList[index].member_user_id,"",cmSearchScreen) {}
    }
