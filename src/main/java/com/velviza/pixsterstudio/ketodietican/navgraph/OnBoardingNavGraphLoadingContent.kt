/*
 * Shows the loading step of onboarding by wrapping LoadingScreen in a four-argument function
 * shaped like the content block of a navigation-compose destination. It captures two view models
 * that are absent from the data-entry steps: auth and user profile. It also holds the data store
 * view model and the profile. No navigation controller is held, and all four values reach the
 * screen on every call inside an optional trace section.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.LoadingScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel

/**
 * The four values are kept for the life of this object, so every invocation hands LoadingScreen
 * the same instances, in the order listed here.
 */
internal class OnBoardingNavGraphLoadingContent(
    private val authViewModel: AuthViewModel,
    private val dataStoreViewModel: DataStoreViewModel,
    private val userProfileViewModel: UserProfileViewModel,
    private val userProfile: UserProfile,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                1427301432,
                changed,
                -1,
                "com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNavGraph.<anonymous>.<anonymous> (OnBoardingNavGraph.kt:167)",
            )
        }
        // The last integer is a fixed constant, not the incoming changed value.
        LoadingScreen(
            authViewModel, dataStoreViewModel, userProfileViewModel, userProfile, composer, 4680
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
