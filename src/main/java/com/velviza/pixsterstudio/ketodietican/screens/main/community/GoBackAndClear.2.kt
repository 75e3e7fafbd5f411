package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

/**
 * Back-navigation action that also clears the profile view model's data after popping the screen.
 */
class GoBackAndClear(
    private val navController: NavHostController,
    private val profileViewModel: CommunityViewModel,
) : () -> Unit {
    override fun invoke() {
        DateUtil.GoBack(navController)
        // Runs after GoBack, so the cleared data is not visible on the screen being left.
        profileViewModel.clearData()
    }

}
