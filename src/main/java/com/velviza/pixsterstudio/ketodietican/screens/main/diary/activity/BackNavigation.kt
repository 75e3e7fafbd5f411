/*
 * Handles the back action on the activity screen: it logs an analytics event chosen by the current
 * pager page and then pops the navigation back stack.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal class BackNavigation(
    private val screenPagerState: PagerState,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // Only pages 1 and 2 log an event, and every page still goes back.
        when (screenPagerState.currentPage) {
            1 -> {
                EventsHelper.analytics("home_diary_activity_back")
            }

            2 -> {
                EventsHelper.analytics("home_diary_activity_custom_back")
            }
        }
        navController.popBackStack()
    }
}
