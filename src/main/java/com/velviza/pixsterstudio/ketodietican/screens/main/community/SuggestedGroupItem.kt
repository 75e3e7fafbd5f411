package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Item content for one suggested group. loaderDialog is shared state that the item view can switch
 * on.
 */
internal class SuggestedGroupItem(
    private val communityViewModel: CommunityViewModel,
    private val navController: NavHostController,
    private val loaderDialog: MutableState<Boolean>
) : @Composable LazyItemScope.(kotlin.Int) -> Unit {

    @Composable
    override fun LazyItemScope.invoke(index: kotlin.Int) {
        // Entries with an empty group_id render nothing, so the visible count can be smaller than
        // the list size.
        if (communityViewModel.suggestedGroupList[index].group_id.isEmpty()) return
        // The unnamed empty-string argument fills the positional parameter between groupId and
        // createdId.
        CommunitySearchItemView(
            type = "Suggested Group",
            navController = navController,
            communityViewModel = communityViewModel,
            groupImage = communityViewModel.suggestedGroupList[index].group_icon,
            groupName = communityViewModel.suggestedGroupList[index].group_name,
            memberCount = "Members ${communityViewModel.suggestedGroupList[index].members.size}",
            isPrivate = communityViewModel.suggestedGroupList[index].group_isPrivate,
            groupId = communityViewModel.suggestedGroupList[index].group_id,
            "",
            createdId = communityViewModel.suggestedGroupList[index].group_created_user_id,
            searchViewModel = communityViewModel,
            setLoaderDialog = { loaderDialog.value = true }
        )
    }
}
