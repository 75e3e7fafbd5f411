/*
 * Drives the add-ingredients screen, the bulk import screen and the food details inside a NavHost,
 * with the meal and nutrition view models shared by the screens of each test. openAddIngredients
 * sets the action and stacks the origin route under AddIngredients, so adding ingredients returns
 * there. The "add" action fills customMealIngredients and "addIngredient" fills recipeIngredients.
 * The compose clock stays stopped throughout, and every wait idles the main looper and moves the
 * clock 200 ms per poll. The class's size qualifier fixes the screen size for every test.
 */
package com.velviza.pixsterstudio.ketodietican.meal

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.velviza.pixsterstudio.ketodietican.di.MealModule
import com.velviza.pixsterstudio.ketodietican.repository.NutritionRepository
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.AddIngredientsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.BulkImportScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.FoodDetailScreen
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.Screen
import java.time.LocalDate

/** Adding ingredients to a custom meal or recipe: several foods from one bulk text, or one food searched and added. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BulkImportTest {
    @get:Rule val compose = createComposeRule()
    private lateinit var meals: MealViewModel
    private lateinit var nutrition: NutritionViewModel
    private lateinit var nav: NavHostController

    @Before fun open() {
        meals = compose.signedInMealViewModel()
        nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
        val dataStore = DataStoreViewModel(DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()))
        compose.mainClock.autoAdvance = false // the loader spins while the food service answers
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Ingredients.route) {
                composable(Screen.Ingredients.route) {}
                composable(Screen.CreateCustomMeal.route) {}
                composable(Screen.AddIngredients.route) { AddIngredientsScreen(nav, nutrition, meals, dataStore) }
                composable(Screen.BulkImport.route) { BulkImportScreen(nav, nutrition, meals) }
                composable(Screen.FoodDetails.route) { FoodDetailScreen(nav, meals, nutrition, dataStore, LocalDate.of(2024, 3, 6)) }
            }
        }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text) and !hasSetTextAction())

    /**
     * Each poll first drains the main looper so the food service's callbacks run, then moves the
     * stopped clock 200 ms for the loader and for recomposition.
     */
    private fun waitFor(condition: () -> Boolean) =
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.mainClock.advanceTimeBy(200); condition() }

    private fun tap(text: String) {
        // The clock never moves on its own here, so it is pushed 500 ms before the click and 1000
        // ms after it, letting dialogs and navigation settle.
        compose.mainClock.advanceTimeBy(500)
        shown(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.mainClock.advanceTimeBy(1000)
    }

    /** Opens the add-ingredients screen from the custom meal or recipe being made, as the action says. */
    private fun openAddIngredients(action: String, from: String) {
        // Navigation has to run on the UI thread. The action is set before the screens compose,
        // and the origin stays on the back stack under AddIngredients.
        compose.runOnUiThread { meals.setAction(action); nav.navigate(from); nav.navigate(Screen.AddIngredients.route) }
        compose.mainClock.advanceTimeBy(1000)
    }

    @Test fun foodsOfOneTextAreMatched_theTickedOnesWithTheirEditedServingJoinTheCustomMeal() {
        openAddIngredients("add", Screen.CreateCustomMeal.route)
        // Index 1 is the bulk text field; index 0 is the search field used in the last test.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("2 eggs, 3 slices of bacon and a cup of spinach")
        tap("Proceed")
        // The wait needs both the route and the spinach serving text, so the matched rows are on
        // screen before they are read.
        waitFor { nav.currentDestination?.route == Screen.BulkImport.route && shown("1.0 cup").fetchSemanticsNodes().isNotEmpty() }
        // The matches keep the order of the text: egg, bacon, spinach.
        assertEquals(listOf("egg", "bacon", "spinach"), nutrition.bulkImportData.map { it.item.food_name })
        val eggCalories = nutrition.bulkImportData[0].item.calories_gram

        // Each row has a Select toggle; clicking the third one leaves spinach out, so only egg and
        // bacon stay ticked.
        compose.onAllNodesWithContentDescription("Select")[2].performClick() // spinach left out
        compose.onAllNodesWithContentDescription("Edit Icon")[0].performClick()
        compose.mainClock.advanceTimeBy(1000)
        // The edit dialog holds the only editable field, so onNode finds exactly one.
        compose.onNode(hasSetTextAction()).performTextReplacement("3")
        tap("Save")
        tap("Add ingredients")

        assertEquals(listOf("egg" to 3.0, "bacon" to 3.0), meals.customMealIngredients.map { it.food_name to it.serving_q })
        // The egg goes from the parsed 2 to 3, so its calories scale by 3/2: for example, 140 kcal
        // for two eggs becomes 210, within 0.5.
        assertEquals(eggCalories * 1.5, meals.customMealIngredients[0].calories_gram, 0.5)
        assertEquals(Screen.CreateCustomMeal.route, nav.currentDestination?.route)
        // Adding clears the bulk list, so a later import starts empty.
        assertEquals(0, nutrition.bulkImportData.size)
    }

    @Test fun aServingTypedWithACommaIsNotSaved() {
        openAddIngredients("add", Screen.CreateCustomMeal.route)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("2 eggs, 3 slices of bacon and a cup of spinach")
        tap("Proceed")
        waitFor { nav.currentDestination?.route == Screen.BulkImport.route && shown("1.0 cup").fetchSemanticsNodes().isNotEmpty() }
        val eggServing = nutrition.bulkImportData[0].item.serving_q

        compose.onAllNodesWithContentDescription("Edit Icon")[0].performClick()
        compose.mainClock.advanceTimeBy(1000)
        compose.onNode(hasSetTextAction()).performTextReplacement("1,5")
        tap("Save")
        // "1,5" is rejected: the serving stays exactly as parsed.
        assertEquals(eggServing, nutrition.bulkImportData[0].item.serving_q, 0.0)
        assertEquals(1, shown("Save").fetchSemanticsNodes().size) // the dialog stays open
    }

    @Test fun anEmptyTextAsksNothing_aTextWithoutKnownFoodsIsToldSoAndStays() {
        openAddIngredients("add", Screen.CreateCustomMeal.route)
        // With no text entered, Proceed must open neither the loader dialog nor a toast.
        tap("Proceed")
        assertEquals(0, compose.onAllNodes(isDialog()).fetchSemanticsNodes().size) // no loader: nothing asked
        assertNull(ShadowToast.getTextOfLatestToast())

        compose.onAllNodes(hasSetTextAction())[1].performTextInput("two pebbles")
        tap("Proceed")
        // A text without known foods ends in this toast; the loader closes and the route stays on
        // AddIngredients.
        waitFor { ShadowToast.getTextOfLatestToast() == "Unable to fetch data" }
        assertEquals(0, compose.onAllNodes(isDialog()).fetchSemanticsNodes().size)
        assertEquals(Screen.AddIngredients.route, nav.currentDestination?.route)
    }

    @Test fun aSearchedFoodIsAddedToTheRecipesIngredients() {
        openAddIngredients("addIngredient", Screen.Ingredients.route)
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("avocado")
        // The IME action submits the search.
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        waitFor { shown("avocado").fetchSemanticsNodes().isNotEmpty() }
        tap("avocado")
        // Under the "addIngredient" action, the details screen offers "Add ingredients".
        waitFor { nav.currentDestination?.route == Screen.FoodDetails.route && shown("Add ingredients").fetchSemanticsNodes().isNotEmpty() }
        tap("Add ingredients")

        // The food lands in recipeIngredients, and navigation returns to the Ingredients route
        // below it.
        assertEquals(listOf("avocado"), meals.recipeIngredients.map { it.food_name })
        assertEquals(Screen.Ingredients.route, nav.currentDestination?.route)
    }
}
