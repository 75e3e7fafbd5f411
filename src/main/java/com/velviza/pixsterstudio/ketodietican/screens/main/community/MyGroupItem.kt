package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Renders one row of the my-groups list for the given index.
 */
class MyGroupItem(private val communityViewModel:CommunityViewModel,
                  private val navController: NavHostController,
                  private val loaderDialog:MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int){
        // A group with an empty group_id renders nothing and is skipped.
        if ((communityViewModel.myGroupList.get(index =index) as CommunityGroup).group_id.isEmpty()){
            return
        }
        // Only the first 3 groups are shown; the header's see-more link covers the rest.
        if (index < 3){
            CommunitySearchItemView(name = "My Group",
                navController,communityViewModel,
                image = (communityViewModel.myGroupList.toList()[index] as CommunityGroup).group_icon,
                title = (communityViewModel.myGroupList.toList()[index] as CommunityGroup).group_name,
                group_member = (communityViewModel.myGroupList.toList()[index] as CommunityGroup).members.size.let{
                    "Members $it"},
                privacy = (communityViewModel.myGroupList.toList()[index] as CommunityGroup).group_isPrivate,
                groupId = (communityViewModel.myGroupList.toList()[index] as CommunityGroup).group_id,
                "", admin =(communityViewModel.myGroupList.toList()[index] as CommunityGroup).group_created_user_id,
                communityViewModel
            ){
                // The click callback only raises the loader dialog flag; it is never cleared here.
                loaderDialog.value = true
            }
        }
    }
}
