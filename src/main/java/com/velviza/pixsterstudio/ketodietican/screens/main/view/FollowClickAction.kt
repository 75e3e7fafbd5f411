/*
 * Guards a follow action behind two checks and exposes it as a () -> Unit callback. When
 * DateUtil.isConnected(context) is false, only the no-internet flag is raised. When it is true,
 * the follow lambda runs only if the view model reports an available community user; otherwise the
 * profile dialog flag is set instead.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal class FollowClickAction(private val context: Context,
                        private val communityViewModel: CommunityViewModel,
                        private val follow: () -> Unit,
                        private val dialogProfileState: MutableState<Boolean>,
                        private val noInternetConnectionState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        if (DateUtil.isConnected(context)){
            // Following needs a community profile; otherwise ask the user to create one
            if (communityViewModel.communityUserAvailable.value) {
                follow()
            } else {
                dialogProfileState.value = true
            }
        } else {
            noInternetConnectionState.value = true
        }
    }
}
