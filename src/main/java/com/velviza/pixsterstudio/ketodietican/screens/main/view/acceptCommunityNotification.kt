/*
 * Accepts a community notification through the view model after first turning off clicks.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityNotification
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel

internal suspend fun acceptCommunityNotification(
    communityViewModel: CommunityViewModel,
    communityNotification: CommunityNotification,
    isClickable: MutableState<Boolean>,
) {
    // Clearing isClickable before the suspend call blocks repeat taps while it runs. Nothing here
    // sets it back to true.
    isClickable.value = false
    communityViewModel.acceptNotification(
        communityNotification,
        communityViewModel,
    )
}
