/*
 * Opens the details screen for a KnowItData passed in directly rather than one looked up by index.
 * It uses the same route and the same InsightScreen origin value as InsightsOpenDetails.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.navigation.NavHostController
import com.velviza.pixsterstudio.ketodietican.data.model.KnowItData
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import unnamed.Screen

class InsightsOpenKnowItDetails(
    private val knowItViewModel: KnowItViewModel,
    private val knowItData: KnowItData,
    private val navController:NavHostController,

) : () -> Unit {
    override fun invoke() {
        knowItViewModel.blog = knowItData
        navController.navigate(
            Screen.InsightDetailsScreen.route.replace(
            "{From}",
            "InsightScreen"
        ))
    }
}
