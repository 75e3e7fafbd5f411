/*
 * Builds the sign-up handler, which logs an analytics event and sets the view's target visibility
 * to false, starting its exit transition.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.animation.core.MutableTransitionState
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper

@Suppress("FunctionName")
private fun LoginSignUpAction(isViewVisible: MutableTransitionState<Boolean>): () -> Unit {
    return {
        EventsHelper.analytics("ob_signup")
        isViewVisible.targetState = false
    }
}
