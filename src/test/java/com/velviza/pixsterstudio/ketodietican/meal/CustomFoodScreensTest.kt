/*
 * Drives the custom food list, the create/edit screen and the food details inside a NavHost, with
 * each test's MealViewModel set to the "Dinner" meal type. openList sets screenValue before
 * navigating, so the list opens on the kind named. The clock is moved by hand throughout, and
 * every wait advances it and idles the main looper so the store's answers arrive. Rows are edited
 * or deleted by swiping them open and clicking a point measured from their right edge. Tracked
 * meals are read back for the fixed day through getMealList and filterMealData.
 */
package com.velviza.pixsterstudio.ketodietican.meal

import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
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
import com.velviza.pixsterstudio.ketodietican.di.MealModule
import com.velviza.pixsterstudio.ketodietican.repository.NutritionRepository
import com.velviza.pixsterstudio.ketodietican.data.model.Meal
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.CreateCustomFoodScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.CustomFoodMealList
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal.FoodDetailScreen
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.util.Other
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.NutritionViewModel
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

/** Custom foods: the list screen, the create/edit screen, tracking one and deleting it. */
@RunWith(RobolectricTestRunner::class)
class CustomFoodScreensTest {
    @get:Rule val compose = createComposeRule()
    private val day = LocalDate.of(2024, 3, 7)
    private lateinit var meals: MealViewModel
    private lateinit var nav: NavHostController

    @Before fun openCustomFoods() {
        // Every test starts from a signed-out Firebase session before the helper builds the meal
        // view model.
        FirebaseAuth.getInstance().signOut()
        meals = compose.signedInMealViewModel()
        // The meal type is set before the screens compose, so tracking has a type to store.
        meals.mealType.value = "Dinner"
        val nutrition = NutritionViewModel(NutritionRepository(MealModule.provideNutritionApi()))
        val dataStore = DataStoreViewModel(DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()))
        compose.mainClock.autoAdvance = false // the empty list plays an endless animation
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screen.Main.route) {
                composable(Screen.CustomFoodMealList.route) { CustomFoodMealList(nav, meals, dataStore) }
                composable(Screen.CreateCustomFood.route) { CreateCustomFoodScreen(nav, meals) }
                composable(Screen.FoodDetails.route) { FoodDetailScreen(nav, meals, nutrition, dataStore, day) }
                composable(Screen.Main.route) {}
            }
        }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text) and !hasSetTextAction())

    /** The clock is moved by hand (the empty list plays an endless animation); the main looper runs the store's answers. */
    private fun advance(ms: Long) { compose.mainClock.advanceTimeBy(ms); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Each poll, bounded by 10 s, moves the clock 200 ms before checking.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) { advance(200); condition() }

    private fun waitForText(text: String) = waitFor { shown(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The click is an injected touch, and then the clock moves one second so its effects settle.
     */
    private fun tap(text: String) { shown(text).onFirst().performClick(); advance(1000) }

    /** Slides the row open and taps its button: 1 = delete (right-most), 2 = edit. */
    private fun rowButton(text: String, fromRight: Int) {
        val row = shown(text).onFirst()
        // The bounds are read before the swipe, so the click is placed from the row's resting
        // right edge.
        val bounds = row.fetchSemanticsNode().boundsInRoot
        row.performTouchInput { swipeLeft() }
        advance(1000)
        // The click lands (fromRight × 70 − 35) dp left of that edge, at the row's vertical
        // centre: 35 dp for 1 and 105 dp for 2.
        compose.onRoot().performTouchInput { click(Offset(bounds.right - (fromRight * 70 - 35).dp.toPx(), bounds.center.y)) }
        advance(1000)
    }

    private fun fields() = compose.onAllNodes(hasSetTextAction())

    /** The add-meal screen's custom food or custom meal tab: the list opens on the kind named. */
    private fun openList(kind: String) {
        // This is set before navigating, so the list screen composes with the kind already chosen.
        meals.screenValue.value = kind
        compose.runOnUiThread { nav.navigate(Screen.CustomFoodMealList.route) }
        advance(1000)
    }

    private fun trackedOnTheDay(): List<Meal> {
        // This asks the store for the day's meals, and one 200 ms step lets the answer arrive; a
        // null list reads as empty.
        meals.getMealList(day)
        advance(200)
        // Each returned document is expected to carry data, since data!! throws on null.
        return meals.mealList.value?.documents?.map { Other().filterMealData(it.data!!) } ?: listOf()
    }

    @Test fun customFoodRowShowsTotalCarbsUnderTheCarbLabel() {
        openList("Custom food")
        waitForText("No custom food yet")
        tap("Create food")
        waitForText("Add")
        // Eight fields are filled in order; the sixth, "12", is the value the carb label shows.
        listOf("Keto bread", "Home", "1", "slice", "10", "12", "90", "5").forEachIndexed { i, value ->
            fields()[i].performTextReplacement(value)
        }
        tap("Add")
        waitForText("Keto bread")
        waitForText("Carb 12.0") // 7.0 would be the net carbs
    }

    @Test fun customFoodIsCreatedListedTrackedEditedAndDeleted_addingWithEmptyFieldsIsRefused() {
        openList("Custom food")
        waitForText("No custom food yet")
        tap("Create food")
        waitForText("Add")
        tap("Add")
        // With nothing typed, Add is refused with this toast.
        assertEquals("Please fill all required fields", ShadowToast.getTextOfLatestToast())

        // Six fields are enough for Add to succeed; the sixth, "2", comes back as carbs_gram 2.0.
        listOf("Keto bread", "Home", "1", "slice", "10", "2").forEachIndexed { i, value ->
            fields()[i].performTextReplacement(value)
        }
        tap("Add")
        waitForText("Keto bread")

        tap("Keto bread")
        waitForText("Track")
        tap("Track")
        // The day's list is polled until it holds the one tracked meal.
        waitFor { trackedOnTheDay().size == 1 }
        val meal = trackedOnTheDay().single()
        // The type "D" comes from the "Dinner" meal type set in setup.
        assertEquals(listOf("Keto bread", "D"), listOf(meal.food_name, meal.type))
        assertEquals(2.0, meal.carbs_gram, 0.0)

        openList("Custom food")
        waitForText("Keto bread")
        // Button 2 opens the edit screen; renaming the food there replaces the name in the list.
        rowButton("Keto bread", 2)
        waitForText("Add")
        fields()[0].performTextReplacement("Seed bread")
        tap("Add")
        waitForText("Seed bread")

        // Button 1 deletes the row; the list's empty message returns once the store has removed
        // the food.
        rowButton("Seed bread", 1)
        waitForText("No custom food yet")
    }
}
