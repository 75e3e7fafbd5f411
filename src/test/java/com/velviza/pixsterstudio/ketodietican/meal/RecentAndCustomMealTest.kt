/*
 * Covers two flows across the diary's meal screens: tracking a food at lunch and then again from
 * the recent-food list, and a custom meal going through creation, listing, tracking, editing and
 * deletion. Setup signs out so the shared sign-in helper yields a new user, then hosts every
 * destination these flows pass through, starting at an empty Main route. The compose clock stays
 * frozen for the whole class, so each helper drives time through advance, which also idles the
 * Robolectric main looper so the store's and the food service's callbacks are delivered. waitFor,
 * tap and waitForScreen build on advance, and trackedOnTheDay re-reads the day's meals on every
 * poll.
 */
package com.velviza.pixsterstudio.ketodietican.meal

import android.os.Looper
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.auth.AuthInterfaceImpl
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.di.DatabaseModule
import com.velviza.pixsterstudio.ketodietican.di.MealModule
import com.velviza.pixsterstudio.ketodietican.di.RecipeNetworkModule
import com.velviza.pixsterstudio.ketodietican.repository.KnowItInterfaceImpl
import com.velviza.pixsterstudio.ketodietican.repository.NutritionRepository
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.LunchClick
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.AddIngredientsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.AddMealScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.CreateCustomMealScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.CustomFoodMealList
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.FoodDetailScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.RecentFoodScreen
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.KnowItViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.RecipeViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.Screen
import java.time.LocalDate

/** Recent foods tracked again, and custom meals made, listed, tracked, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class RecentAndCustomMealTest {
    @get:Rule val compose = createComposeRule()
    private val day = LocalDate.of(2024, 3, 8)
    private lateinit var meals: MealViewModel
    private lateinit var nav: NavHostController

    @Before fun open() {
        FirebaseAuth.getInstance().signOut() // a new user for each test
        meals = compose.signedInMealViewModel()
        val auth = AuthInterfaceImpl(FirebaseAuth.getInstance())
        val nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
        val dataStore = DataStoreViewModel(DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()))
        compose.mainClock.autoAdvance = false // loaders and the empty list's animation never settle
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Main.route) {
                composable(Screen.Main.route) {}
                composable(Screen.AddMeal.route) {
                    val recipes = remember {
                        val db = DatabaseModule.providesFavRecipeDatabase(ApplicationProvider.getApplicationContext())
                        RecipeViewModel(RecipeNetworkModule.provideRecipeApi(), DatabaseModule.providesFavRecipeDao(db))
                    }
                    val knowIt = remember { KnowItViewModel(KnowItInterfaceImpl(FirebaseFirestore.getInstance()), auth) }
                    AddMealScreen(nav, nutrition, meals, recipes, dataStore, knowIt)
                }
                composable(Screen.FoodDetails.route) { FoodDetailScreen(nav, meals, nutrition, dataStore, day) }
                composable(Screen.RecentFood.route) { RecentFoodScreen(nav, meals, nutrition, dataStore) }
                composable(Screen.CustomFoodMealList.route) { CustomFoodMealList(nav, meals, dataStore) }
                composable(Screen.CreateCustomMeal.route) { CreateCustomMealScreen(nav, meals, dataStore, nutrition) }
                composable(Screen.AddIngredients.route) { AddIngredientsScreen(nav, nutrition, meals, dataStore) }
            }
        }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text) and !hasSetTextAction())

    /** The clock is moved by hand; the main looper runs the store's and the food service's answers. */
    private fun advance(ms: Long) { compose.mainClock.advanceTimeBy(ms); shadowOf(Looper.getMainLooper()).idle() }

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) { advance(200); condition() }

    private fun waitForText(text: String) = waitFor { shown(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for the label, clicks its first non-editable match and gives the screens a second of
     * clock time to react.
     */
    private fun tap(text: String) { waitForText(text); shown(text).onFirst().performClick(); advance(1000) }

    /** Taps a button of a scrolling form, which may lie below the screen's fold. */
    private fun tapBelow(text: String) {
        waitForText(text)
        // The semantics OnClick action fires even when the node lies outside the visible area,
        // where an injected touch would miss.
        shown(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        advance(1000)
    }

    private fun fields() = compose.onAllNodes(hasSetTextAction())

    /** Types into the screen's first field, searches, and picks the food among the results. */
    private fun searchAndPick(food: String) {
        fields()[0].performTextInput(food)
        fields()[0].performImeAction()
        // tap waits for the result's text to appear, so it also covers the time the search takes
        // to load.
        tap(food)
    }

    /** Slides the row open and taps its button: 1 = delete (right-most), 2 = edit. */
    private fun rowButton(text: String, fromRight: Int) {
        // Bounds are read before the swipe, so the click is placed against the row's resting right
        // edge.
        val row = shown(text).onFirst()
        val bounds = row.fetchSemanticsNode().boundsInRoot
        row.performTouchInput { swipeLeft() }
        advance(1000)
        // Buttons are taken as 70 dp wide and clicked at their middle: fromRight 1 lands 35 dp in
        // from the right edge, 2 lands 105 dp in, both at the row's vertical centre.
        compose.onRoot().performTouchInput { click(Offset(bounds.right - (fromRight * 70 - 35).dp.toPx(), bounds.center.y)) }
        advance(1000)
    }

    private fun trackedOnTheDay(): List<Meal> {
        meals.getMealList(day)
        advance(200)
        // Documents are mapped without their ids, as only counts, names and types are compared
        // here.
        return meals.mealList.value?.documents?.map { Other().filterMealData(it.data!!) } ?: listOf()
    }

    private fun go(route: String) { compose.runOnUiThread { nav.navigate(route) }; advance(1000) }

    private fun waitForScreen(route: String, text: String) =
        waitFor { nav.currentDestination?.route == route && shown(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun foodTrackedAtLunchIsListedAmongRecentFoodsAndTrackedAgainFromThere() {
        // Runs the diary lunch row's handler on the UI thread; the search that follows happens on
        // the screen it opens.
        compose.runOnUiThread { LunchClick(meals, nav)() } // the diary's lunch row
        advance(1000)
        searchAndPick("bacon")
        tap("Track")
        // The store answers asynchronously, so the count is polled with the day re-read on each
        // pass.
        waitFor { trackedOnTheDay().size == 1 }

        compose.runOnUiThread { LunchClick(meals, nav)() }
        advance(1000)
        // A second lunch visit, reaching the same food through Recent food instead of a search.
        tap("Recent food")
        tap("bacon")
        tap("Track")
        waitFor { trackedOnTheDay().size == 2 }
        assertEquals(listOf("bacon", "bacon"), trackedOnTheDay().map { it.food_name })
        assertEquals(listOf("L", "L"), trackedOnTheDay().map { it.type })
        assertEquals(1, meals.recentFoodList.value!!.size()) // one recent entry per food
    }

    @Test fun customMealIsCreatedListedTrackedEditedAndDeleted_addingAnItemBeforeNamingItIsRefused() {
        // Dinner here is what makes the tracked entry's type D in the assertion below.
        meals.mealType.value = "Dinner"
        meals.screenValue.value = "Custom meal" // the add-meal screen's custom meal tab, for a premium user
        go(Screen.CustomFoodMealList.route)
        tap("Create meal")
        // With name and serving still empty the screen shows a toast and stays put instead of
        // navigating.
        tapBelow("Add meal item")
        assertEquals("Please enter meal name and serving", ShadowToast.getTextOfLatestToast())

        // Fields 0 and 1 of the create form take the name and the serving count; the count is
        // later edited to 3.
        fields()[0].performTextReplacement("Egg plate")
        fields()[1].performTextReplacement("2")
        tapBelow("Add meal item")
        waitFor { nav.currentDestination?.route == Screen.AddIngredients.route }
        searchAndPick("egg")
        tap("Add")
        // Done is tapped only once CreateCustomMeal is back in front with egg listed, so the meal
        // is saved with its ingredient.
        waitForScreen(Screen.CreateCustomMeal.route, "egg")
        tap("Done")
        waitForScreen(Screen.CustomFoodMealList.route, "Egg plate")

        // Opening the listed meal leads to its details, and tracking stores it under the meal name
        // with the dinner type.
        tap("Egg plate")
        tap("Track")
        waitFor { trackedOnTheDay().size == 1 }
        val tracked = trackedOnTheDay().single()
        assertEquals(listOf("Egg plate", "D"), listOf(tracked.food_name, tracked.type))

        // Set again before the list is reopened, as before the first visit.
        meals.screenValue.value = "Custom meal"
        go(Screen.CustomFoodMealList.route)
        // The second button from the right reopens the create form for this meal.
        rowButton("Egg plate", 2)
        waitForScreen(Screen.CreateCustomMeal.route, "egg") // the stored ingredient is loaded back into the meal
        fields()[1].performTextReplacement("3")
        tap("Done")
        waitForScreen(Screen.CustomFoodMealList.route, "Egg plate")
        // The stored serving is read straight from the listed document and compared as a Number
        // converted to Double, so either a whole or a decimal value passes.
        waitFor { (meals.customMealList.value?.documents?.singleOrNull()?.get("serving") as? Number)?.toDouble() == 3.0 }

        // Deleting the only custom meal leaves the list's empty-state text.
        rowButton("Egg plate", 1)
        waitForText("No meal created")
    }
}
