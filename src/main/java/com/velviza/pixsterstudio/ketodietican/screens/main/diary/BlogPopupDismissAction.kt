/*
 * Acts as a no-argument callback that dismisses the blog popup by navigating to the insight screen
 * route and then saving false for the show-popup flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import unnamed.Screen

class BlogPopupDismissAction(
    private val navController: NavHostController,
    private val dataStoreViewModel: DataStoreViewModel
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.InsightScreen.route)
        dataStoreViewModel.saveShowBlogPopup(false)
    }
}
