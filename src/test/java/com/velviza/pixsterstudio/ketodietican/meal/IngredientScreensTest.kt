/*
 * Drives the nutrient-editing screen inside a small navigation graph and checks that an edit
 * reaches the meal view model's food only when it is confirmed. Setup signs in through the shared
 * helper, builds the nutrition and data-store view models, freezes the compose clock and hosts
 * five routes, two of them empty, so a test can step from food details into the edit screen. The
 * helpers move the frozen clock by hand: go navigates and lets a second pass, tap clicks the first
 * non-editable node with a text, and waitFor advances in 200 ms steps until its condition holds.
 */
package com.velviza.pixsterstudio.ketodietican.meal

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.velviza.pixsterstudio.ketodietican.data.model.CommonFoodDetails
import com.velviza.pixsterstudio.ketodietican.di.MealModule
import com.velviza.pixsterstudio.ketodietican.repository.NutritionRepository
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.AddIngredientsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BulkImportScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.EditNutrientScreen
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Screen

/** The ingredient screens a custom meal or recipe uses: editing a food's nutrients. */
@RunWith(RobolectricTestRunner::class)
class IngredientScreensTest {
    @get:Rule val compose = createComposeRule()
    private lateinit var meals: MealViewModel
    private lateinit var nav: NavHostController

    @Before fun open() {
        meals = compose.signedInMealViewModel()
        val nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
        val dataStore = DataStoreViewModel(DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()))
        // With auto-advance off, an endless loader animation cannot keep idling waits from
        // returning, so every later step must push the clock itself, as go and tap do.
        compose.mainClock.autoAdvance = false // the loader spins while the food service answers
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.CreateCustomMeal.route) {
                composable(Screen.CreateCustomMeal.route) {}
                composable(Screen.FoodDetails.route) {}
                composable(Screen.AddIngredients.route) { AddIngredientsScreen(nav, nutrition, meals, dataStore) }
                composable(Screen.BulkImport.route) { BulkImportScreen(nav, nutrition, meals) }
                composable(Screen.EditNutrition.route) { EditNutrientScreen(nav, meals, nutrition) }
            }
        }
    }

    /**
     * Editable fields are excluded so a label still matches when a text field holds the same text.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text) and !hasSetTextAction())

    private fun waitFor(condition: () -> Boolean) =
        compose.waitUntil(10_000) { compose.mainClock.advanceTimeBy(200); condition() }

    private fun tap(text: String) { shown(text).onFirst().performClick(); compose.mainClock.advanceTimeBy(1000) }

    /**
     * The NavController is driven on the UI thread; the 1000 ms advance lets the new destination
     * compose.
     */
    private fun go(route: String) { compose.runOnUiThread { nav.navigate(route) }; compose.mainClock.advanceTimeBy(1000) }

    @Test fun editedNutrientsReplaceTheFoods_leavingByBackKeepsThem() {
        // Seeds the food the edit screen starts from; 72.0 is the calorie value the Back path must
        // leave in place.
        meals.foodItem = CommonFoodDetails(food_name = "egg", food_id = "egg-1", calories_gram = 72.0, add_source = "common")
        // Visiting FoodDetails first puts it under EditNutrition on the back stack, so both Back
        // and Done have a screen to return to.
        go(Screen.FoodDetails.route)
        go(Screen.EditNutrition.route)
        // The first editable field is the one whose value the calories_gram assertions read.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("90")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.mainClock.advanceTimeBy(1000)
        assertEquals(72.0, meals.commonFoodItem.value.calories_gram, 0.0)

        go(Screen.EditNutrition.route)
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("90")
        // Done, unlike Back, writes 90 into the common food item and pops back to FoodDetails, as
        // the two assertions check.
        tap("Done")
        assertEquals(90.0, meals.commonFoodItem.value.calories_gram, 0.0)
        assertEquals(Screen.FoodDetails.route, nav.currentDestination?.route)
    }
}
