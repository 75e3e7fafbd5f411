/*
 * Builds the missing-profile dialog handler, which flags the profile as missing in the view model,
 * closes the dialog and then starts hiding the animated view by changing its target state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

@Suppress("FunctionName")
private fun LoginMissingProfileAction(
    userProfileViewModel: UserProfileViewModel,
    isViewVisible: MutableTransitionState<Boolean>,
    missingProfileDialog: MutableState<Boolean>
): () -> Unit {
    return {
        userProfileViewModel.setMissingProfile(true)
        missingProfileDialog.value = false
        isViewVisible.targetState = false
    }
}
