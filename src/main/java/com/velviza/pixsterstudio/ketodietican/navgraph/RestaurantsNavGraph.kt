/*
 * Registers a nested navigation graph under the route "restaurants_graph" with three destinations.
 * Each one renders a restaurants screen with the caller's NavHostController and
 * NutritionViewModel, and the dish screen also gets MealViewModel.
 */
package com.velviza.pixsterstudio.ketodietican.navgraph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.velviza.pixsterstudio.ketodietican.screens.main.restaurants.RestaurantsDetailsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.restaurants.RestaurantsItemDetailScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.restaurants.RestaurantsScreen
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import unnamed.Screen

/** The restaurants graph ("restaurants_graph"): the list, a restaurant's menu and a dish. */
fun NavGraphBuilder.restaurantsNavGraph(
    navController: NavHostController,
    nutritionViewModel: NutritionViewModel,
    mealViewModel: MealViewModel,
    dataStoreViewModel: DataStoreViewModel,
    knowItViewModel: KnowItViewModel
) {
    // Navigating to "restaurants_graph" opens the start destination, the restaurants list. The
    // other two destinations are reached only by their own routes.
    navigation(startDestination = Screen.Restaurants.route, route = "restaurants_graph") {
        // The lambdas capture the view models, so every visit to these destinations shares the
        // instances the caller passed in.
        composable(Screen.Restaurants.route) {
            RestaurantsScreen(navController, nutritionViewModel)
        }
        composable(Screen.RestaurantsDetails.route) {
            RestaurantsDetailsScreen(navController, nutritionViewModel)
        }
        composable(Screen.RestaurantsItemDetails.route) {
            // This is the only destination here that also receives MealViewModel.
            RestaurantsItemDetailScreen(navController, nutritionViewModel, mealViewModel)
        }
    }
}
