/*
 * Resets an unsaved community profile draft, waits half a second, then calls the given dismiss
 * callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.view

import com.velviza.pixsterstudio.ketodietican.data.model.community.CommunityUserProfile
import com.velviza.pixsterstudio.ketodietican.viewmodel.CommunityViewModel
import kotlinx.coroutines.delay

internal suspend fun dismissProfileDialogAfterDelay(
    communityViewModel: CommunityViewModel,
    dismiss: () -> Unit
) {
    // Clear the draft profile if no community user exists yet
    if (!communityViewModel.communityUserAvailable.value) {
        communityViewModel.communityUserProfile.value = CommunityUserProfile()
    }
    // The pause lets the caller's fade-out animation play before dismiss runs.
    delay(500)
    dismiss()
}
