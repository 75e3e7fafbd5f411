package com.velviza.pixsterstudio.ketodietican.screens.main.community

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import unnamed.Screen

/** The bell of the Community tab: opens the notifications, or the no-internet dialog offline. */
fun handleNotificationClick(context: Context, navController: NavHostController, noInternetConnection: MutableState<Boolean>) {
    if (DateUtil.isConnected(context)) {
        navController.navigate(Screen.CommunityNotificationScreen.route)
    } else {
        noInternetConnection.value = true
    }
}

/** The star of the Community tab: opens the favourite posts, or the no-internet dialog offline. */
fun handleFavClick(context: Context, communityViewModel: CommunityViewModel, navController: NavHostController, noInternetConnection: MutableState<Boolean>) {
    if (DateUtil.isConnected(context)) {
        navController.navigate(Screen.CommunityFavourite.route)
    } else {
        noInternetConnection.value = true
    }
}
