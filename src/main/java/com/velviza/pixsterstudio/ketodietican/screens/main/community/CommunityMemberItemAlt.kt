/*
 * Builds the same member row as AdminMemberItem. The entry at index in
 * communityViewModel.memberList supplies icon URL, name, group id and user id to
 * CommunitySearchItemView under the "Members" label.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun ModeratorMemberItem(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    index: Int,
    CMSearchScreen: CommunityViewModel,
) {
        // The arguments match AdminMemberItem position for position, so the two stay alike only if
        // edited together. An index beyond memberList throws IndexOutOfBoundsException.
        CommunitySearchItemView(
            "Members", navController, communityViewModel,
            communityViewModel.memberList[index].member_userProfile_icon_url,
            communityViewModel.memberList[index].member_userName,
            "", false, communityViewModel.memberList[index].member_groupId,
            communityViewModel.memberList[index].member_user_id, "", CMSearchScreen) {}
    }
