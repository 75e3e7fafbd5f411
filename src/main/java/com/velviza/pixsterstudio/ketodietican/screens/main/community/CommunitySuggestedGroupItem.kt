/*
 * Renders one suggested-group row. It takes the group at index from
 * CMSearchScreen.suggestedGroupList and passes its icon, name, member-count label, privacy flag,
 * id and creator id to CommunitySearchItemView under the "Suggested Group" label. The trailing
 * lambda is empty.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun suggestedGroupItem(
    navController: NavHostController,
    communityViewModel: CommunityViewModel,
    CMSearchScreen: CommunityViewModel,
    index: Int,
) {
        // toList() runs for every field, indexing a fresh copy in iteration order. With 12
        // members, the label is the R.string.members text followed by " 12".
        CommunitySearchItemView(
            "Suggested Group",
            navController, communityViewModel,
            CMSearchScreen.suggestedGroupList.toList().get(index).group_icon,
            CMSearchScreen.suggestedGroupList.toList().get(index).group_name,
            stringResource(id = R.string.members) +" "+ CMSearchScreen.suggestedGroupList.toList().get(index).members.size,
            CMSearchScreen.suggestedGroupList.toList().get(index).group_isPrivate,
            CMSearchScreen.suggestedGroupList.toList().get(index).group_id, "",
            CMSearchScreen.suggestedGroupList.toList().get(index).group_created_user_id, CMSearchScreen) {}
    }
