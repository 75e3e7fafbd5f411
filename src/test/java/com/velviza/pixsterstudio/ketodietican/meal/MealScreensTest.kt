/*
 * Runs the add-meal flow on Compose screens: searching a food, opening its details, setting a
 * serving in the sheet, tracking it to lunch of a fixed day, editing a tracked serving, and the
 * two ways the voice button refuses. Each test signs out first so the shared helper's anonymous
 * sign-in yields a new user with no tracked meals. The nav host starts at AddMeal, with
 * FoodDetails, RecentFood and an empty Main route as the places the screens move to. trackedMeals
 * re-queries the day and maps each document through filterMealData, and the tests poll it with
 * waitUntil until the store's answer arrives.
 */
package com.velviza.pixsterstudio.ketodietican.meal

import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MealEditClick
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.AddMealScreen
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
import org.robolectric.shadows.ShadowToast
import unnamed.Screen
import java.time.LocalDate

/** The add-meal screen and the screens it opens: search, details, serving, track; edit a tracked food; voice. */
@RunWith(RobolectricTestRunner::class)
class MealScreensTest {
    @get:Rule val compose = createComposeRule()
    /**
     * Handed to FoodDetailScreen and read back by trackedMeals, so a tracked food is found only if
     * the screen files it under this same day.
     */
    private val day = LocalDate.of(2024, 3, 6)
    /**
     * Built when the class is constructed, before content is set; unlike meals it needs no
     * signed-in user.
     */
    private val nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
    private lateinit var meals: MealViewModel
    private lateinit var dataStore: DataStoreViewModel
    private lateinit var nav: NavHostController

    @Before fun openAddMeal() {
        FirebaseAuth.getInstance().signOut() // a new user for each test
        meals = compose.signedInMealViewModel()
        val auth = AuthInterfaceImpl(FirebaseAuth.getInstance())
        // Set before content so the add-meal screen starts on Lunch, which the first test expects
        // stored as type L.
        meals.mealType.value = "Lunch"
        dataStore = DataStoreViewModel(DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()))
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.AddMeal.route) {
                composable(Screen.AddMeal.route) {
                    // remember keeps one recipe view model and its database across recompositions
                    // of the AddMeal destination.
                    val recipes = remember {
                        val db = DatabaseModule.providesFavRecipeDatabase(ApplicationProvider.getApplicationContext())
                        RecipeViewModel(RecipeNetworkModule.provideRecipeApi(), DatabaseModule.providesFavRecipeDao(db))
                    }
                    val knowIt = remember { KnowItViewModel(KnowItInterfaceImpl(FirebaseFirestore.getInstance()), auth) }
                    AddMealScreen(nav, nutrition, meals, recipes, dataStore, knowIt)
                }
                composable(Screen.FoodDetails.route) { FoodDetailScreen(nav, meals, nutrition, dataStore, day) }
                composable(Screen.Main.route) {}
                composable(Screen.RecentFood.route) { RecentFoodScreen(nav, meals, nutrition, dataStore) }
            }
        }
    }

    private fun trackedMeals(): List<Meal> {
        meals.getMealList(day)
        compose.waitForIdle()
        // Each document's id is copied onto its mapped Meal so an edit can target it; a missing
        // result maps to an empty list.
        return meals.mealList.value?.documents?.map { Other().filterMealData(it.data!!).apply { id = it.id } } ?: listOf()
    }

    /**
     * Text fields are excluded so the typed query itself does not match as a search result.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text) and !hasSetTextAction())

    private fun waitForText(text: String) = compose.waitUntil(10_000) { shown(text).fetchSemanticsNodes().isNotEmpty() }

    /** Types the food into the add-meal search and picks it among the results (the loader spins meanwhile). */
    private fun searchAndPick(food: String) {
        compose.onNode(hasSetTextAction()).performTextInput(food)
        // The clock is frozen only while results load, so the spinning loader cannot stall the
        // wait; each poll moves it 100 ms. Auto-advance is restored before the click so the
        // details screen settles on its own.
        compose.mainClock.autoAdvance = false
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitUntil(10_000) { compose.mainClock.advanceTimeBy(100); shown(food).fetchSemanticsNodes().isNotEmpty() }
        compose.mainClock.autoAdvance = true
        shown(food).onFirst().performClick()
    }

    /** Opens the serving sheet of the details screen once the food's measures are in, types the amount and saves it. */
    private fun serve(amount: String) {
        compose.waitUntil(10_000) {
            // The sheet can only open once the measures have loaded, so the click on the second
            // drop-down arrow is retried on every poll until a text field appears.
            compose.onAllNodesWithContentDescription("Drop Down Arrow")[1].performClick()
            compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNode(hasSetTextAction()).performTextReplacement(amount)
        // Clicked through the semantics action, which works even where an injected touch would
        // miss a button outside the visible area.
        compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    @Test fun searchedFoodServedTwiceIsTrackedToLunchOfTheDay_anAmountOfZeroChangesNothing() {
        searchAndPick("bacon")
        // An amount of 0 is saved yet leaves serving_qty at 1.0, and the sheet is then closed by
        // hand before the real amount 2 is entered.
        serve("0")
        assertEquals(1.0, meals.commonFoodItem.value.serving_qty, 0.0)
        compose.onNodeWithText("Close").performSemanticsAction(SemanticsActions.OnClick)
        serve("2")
        assertEquals(2.0, meals.commonFoodItem.value.serving_qty, 0.0)
        compose.onNodeWithText("Track").performClick()

        // The write and the re-read go through the store asynchronously, hence the polling.
        compose.waitUntil(10_000) { trackedMeals().size == 1 }
        val bacon = trackedMeals().single()
        assertEquals(listOf("bacon", "L", "2.0"), listOf(bacon.food_name, bacon.type, bacon.serving_q.toString()))
        assertEquals(541 * 0.16, bacon.calories_gram, 0.1)
        assertEquals(Screen.Main.route, nav.currentDestination?.route)
    }

    @Test fun trackedFoodServingIsEdited() {
        searchAndPick("avocado")
        waitForText("Track")
        compose.onNodeWithText("Track").performClick()
        compose.waitUntil(10_000) { trackedMeals().size == 1 }

        // The diary's row of the tracked food opens it for update.
        compose.runOnUiThread { MealEditClick(nutrition, meals, nav)(trackedMeals().single()) }
        waitForText("Update")
        serve("3")
        compose.onNodeWithText("Update").performClick()

        // singleOrNull keeps waiting while the update is pending and also if a second entry
        // appears, so success means the one document now holds 3.0 servings.
        compose.waitUntil(10_000) { trackedMeals().singleOrNull()?.serving_q == 3.0 }
        assertEquals(160 * 2.01 * 3, trackedMeals().single().calories_gram, 0.5)
    }

    @Test fun voiceInputWithoutARecognizerTellsSo_afterThreeFreeUsesItAsksForPremium() {
        compose.onNodeWithContentDescription("Voice Icon").performClick()
        compose.waitForIdle()
        // Under Robolectric no speech recognizer is available, so the first tap ends in the
        // unsupported-device toast.
        assertEquals("Your device doesn't support speech input", ShadowToast.getTextOfLatestToast())

        // Saving a count of 3 and waiting until the view model's value shows it makes the next tap
        // take the premium-prompt branch instead.
        dataStore.saveSpeakCount(3)
        compose.waitUntil(5_000) { dataStore.speakCount.value == 3 }
        compose.onNodeWithContentDescription("Voice Icon").performClick()
        waitForText("We need your support! Go premium for unlimited voice tracking.")
    }
}
