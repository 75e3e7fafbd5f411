/*
 * Shows the sign-up step of onboarding by wrapping SignUpScreen in a four-argument function shaped
 * like the content block of a navigation-compose destination. Only a navigation controller and an
 * auth view model are captured. Both go to the screen on every call inside an optional trace
 * section.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.SignUpScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel

/**
 * JvmSuppressWildcards keeps wildcard generics out of the JVM signature for the Composer, Int and
 * Unit type arguments.
 */
internal class OnBoardingNavGraphSignUpContent(private val navController: NavHostController, private val authViewModel: AuthViewModel) : Function4<AnimatedContentScope,
        NavBackStackEntry,
        @JvmSuppressWildcards Composer,
        @JvmSuppressWildcards Int,
        @JvmSuppressWildcards Unit> {
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                1304397495,
                changed,
                -1,
                "com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNavGraph.<anonymous>.<anonymous> (OnBoardingNavGraph.kt:160)",
            )
        }
        // The last integer is a fixed constant, not the incoming changed value.
        SignUpScreen(navController, authViewModel, composer, 72)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
