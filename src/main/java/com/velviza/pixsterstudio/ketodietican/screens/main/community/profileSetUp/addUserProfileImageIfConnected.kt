/*
 * Uploads the chosen profile bitmap through the view model, but only when the device is online.
 * Offline, it sets noInternetConnection for the screen to show. Online with no bitmap chosen,
 * nothing changes and the loader stays off.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.profileSetUp

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

fun addUserProfileImageIfConnected(
    activity: Activity,
    userProfileBitmap: MutableState<Bitmap?>,
    communityViewModel: CommunityViewModel,
    loaderDialog: MutableState<Boolean>,
    noInternetConnection: MutableState<Boolean>
) {
    if(DateUtil.isConnected(activity)){
        val bitmap = userProfileBitmap.value
        if (bitmap != null) {
            communityViewModel.run {
                // The loader is raised before the upload call, and this function never lowers it.
                loaderDialog.value = true
                addUserProfileInStorage(bitmap)
            }
        }
    }else{
        noInternetConnection.value = true
    }
}
