/*
 * Back-navigation callback that first calls DateUtil.GoBack with the nav controller and then
 * clears the profile view model's data, always in that order.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.navigation.NavHostController

import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class GoBackAndClear(
    private val navController: NavHostController,
    private val CMUserProfile: CommunityViewModel
) : () -> Unit {
    override fun invoke() {
        DateUtil.GoBack(navController)
        CMUserProfile.clearData()
    }
}
