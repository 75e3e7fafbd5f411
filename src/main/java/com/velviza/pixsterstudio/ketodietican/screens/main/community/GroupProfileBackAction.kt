/*
 * Handles back from the group profile: it navigates back through DateUtil.GoBack, then clears the
 * group profile view model's data so that stale profile state is not kept.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

class GroupProfileBackAction(
    private val navController: NavHostController,
    private val groupProfileViewModel: CommunityViewModel
) : () -> Unit {
    override fun invoke() {
        DateUtil.GoBack(navController)
        groupProfileViewModel.clearData()
    }
}
