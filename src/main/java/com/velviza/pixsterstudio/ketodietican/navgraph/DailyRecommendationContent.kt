/*
 * Wraps DailyRecommendationScreen as a ComposableContent so a navigation destination can render it
 * with dependencies captured at construction.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.screens.onboarding.DailyRecommendationScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

/**
 * The profile is fixed when this object is built, so later changes need a new instance.
 */
internal class DailyRecommendationContent(private val navController: NavHostController,
private val dataStoreViewModel: DataStoreViewModel,
private val userProfile: UserProfile
) : ComposableContent{
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Scope and entry go unused; no navigation arguments are read from the back stack entry.
        DailyRecommendationScreen(navController, dataStoreViewModel, userProfile)

    }
}
