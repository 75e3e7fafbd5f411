/*
 * Shows the gender step of onboarding by wrapping GenderScreen in a four-argument function shaped
 * like the content block of a navigation-compose destination. The controller, data store view
 * model and profile given at construction are passed on unchanged on every call, between an
 * optional trace start and end.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.GenderScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

/**
 * The three values are kept for the life of this object, so every invocation hands GenderScreen
 * the same instances.
 */
internal class OnBoardingNavGraphGenderContent(
    private val navController: NavHostController,
    private val dataStoreViewModel: DataStoreViewModel,
    private val userProfile: UserProfile,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Start and end are each guarded, so no trace event is emitted while tracing is off.
        if (isTraceInProgress()) {
            traceEventStart(
                1472444255,
                changed,
                -1,
                "com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNavGraph.<anonymous>.<anonymous> (OnBoardingNavGraph.kt:68)",
            )
        }
        GenderScreen(navController, dataStoreViewModel, userProfile, composer, 584)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
