/*
 * Saves the profile held in the view model's communityUserProfile state when the device is online,
 * raising the loader first. Offline, it sets noInternetConnection and sends nothing.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

fun createProfileIfConnected(
    activity: Activity,
    communityViewModel: CommunityViewModel,
    loaderDialog: MutableState<Boolean>,
    noInternetConnection: MutableState<Boolean>
) {
    if(DateUtil.isConnected(activity)){
        loaderDialog.value = true
        // The profile sent is whatever that state holds at the moment of the call.
        communityViewModel.createCommunityUserProfile(communityViewModel.communityUserProfile.value)
    }else{
        noInternetConnection.value = true
    }
}
