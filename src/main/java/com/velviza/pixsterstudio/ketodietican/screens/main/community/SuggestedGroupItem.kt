/*
 * Renders one suggested group as a community search row. It reads the icon, name, member count,
 * privacy flag, id and creator id from the view model's suggested group list at the given index.
 * The last callback passed in switches the caller's loader dialog on.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
internal fun SuggestedGroupItem(
    communityViewModel: CommunityViewModel,
    navController: NavHostController,
    loaderDialog: MutableState<Boolean>,
    index: Int
) {
        // An entry with an empty group_id renders nothing, so the row is shown only for groups
        // that have an id.
        if (communityViewModel.suggestedGroupList[index].group_id.isEmpty()) return
        // The member label is built from the members list size, so a group with 12 members shows
        // "Members 12".
        CommunitySearchItemView(
            "Suggested Group",
            navController,
            communityViewModel,
            communityViewModel.suggestedGroupList[index].group_icon,
            communityViewModel.suggestedGroupList[index].group_name,
            "Members ${communityViewModel.suggestedGroupList[index].members.size}",
            communityViewModel.suggestedGroupList[index].group_isPrivate,
            communityViewModel.suggestedGroupList[index].group_id,
            "",
            communityViewModel.suggestedGroupList[index].group_created_user_id,
            communityViewModel,
            { loaderDialog.value = true }
        )
    }
