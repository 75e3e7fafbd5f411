/*
 * Renders one entry of the view model's myGroupList as a CommunitySearchItemView labelled "My
 * Group". It emits nothing for an entry with an empty group_id or for any index of 3 or more.
 * Tapping the item sets the shared loaderDialog state to true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityGroup
import com.velviza.pixsterstudio.ketodietican.screens.main.view.CommunitySearchItemView
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

@Composable
fun MyGroupItem(communityViewModel:CommunityViewModel,
                  navController: NavHostController,
                  loaderDialog:MutableState<Boolean>, index: Int){
        // An entry with an empty group_id returns before emitting anything, so it takes no space
        // in the list.
        if ((communityViewModel.myGroupList.get(index =index) as CommunityGroup).group_id.isEmpty()){
            return
        }
        // Only positions 0, 1 and 2 are drawn. For example, index 3 emits nothing even when its
        // group_id is set.
        if (index < 3){
            CommunitySearchItemView("My Group",
                navController,communityViewModel,
                (communityViewModel.myGroupList.toList()[index] as CommunityGroup).group_icon,
                (communityViewModel.myGroupList.toList()[index] as CommunityGroup).group_name,
                (communityViewModel.myGroupList.toList()[index] as CommunityGroup).members.size.let{
                    "Members $it"},
                (communityViewModel.myGroupList.toList()[index] as CommunityGroup).group_isPrivate,
                (communityViewModel.myGroupList.toList()[index] as CommunityGroup).group_id,
                "", (communityViewModel.myGroupList.toList()[index] as CommunityGroup).group_created_user_id,
                communityViewModel
            ){
                // Any composable reading loaderDialog recomposes once this turns true.
                loaderDialog.value = true
            }
        }
    }
