/*
 * Builds one group row of a user profile. It takes the group at index from cmSearchScreen's
 * userGroupList and passes its icon, name, member count, privacy flag, id and creator id to
 * CommunitySearchItemView. The row action is a ShowLoaderAction that sets a loader flag kept for
 * the life of this row.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.mutableStateOf
import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun userGroupItem(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    cmSearchScreen: CommunityViewModel,
    index: Int,
) {
    // The flag lives across recompositions of this row, and ShowLoaderAction sets it to true.
    val loaderDialogDelegate = remember { mutableStateOf(false) }
        val userGroupItem = cmSearchScreen.userGroupList.toList()[index]
        // The subtitle is the members string, a space, then the member count; with 3 members it
        // ends in " 3".
        CommunitySearchItemView(
            "User Profile Groups",
            navController,
            communityViewModel,
            userGroupItem.group_icon,
            userGroupItem.group_name,
            stringResource(id = R.string.members) + " " + userGroupItem.members.size,
            userGroupItem.group_isPrivate,
            userGroupItem.group_id,
            "",
            userGroupItem.group_created_user_id,
            cmSearchScreen,
            remember(loaderDialogDelegate) {
                // Keyed on the flag, so each recomposition reuses the same action instance.
                ShowLoaderAction(loaderDialogDelegate)
            },
        )
        // Runs on every composition of the row, not once per group.
        Log.d("userGROUPList", "CommunityGroupScreen: " + (userGroupItem.group_name))
    }
