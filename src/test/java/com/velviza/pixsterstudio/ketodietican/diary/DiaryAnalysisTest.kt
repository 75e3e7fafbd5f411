/*
 * Drives the diary's analysis screens under Robolectric inside MainActivity, replacing its content
 * with a small NavHost that holds only the analysis, see-more and nutrient routes. Screens get
 * their view models from the activity's ViewModelProvider, the same store the tests seed and read,
 * so a meal added through vm() is the one the nutrient screen sums. host() stops the automatic
 * clock first, and until() then advances it by hand while it polls the semantics tree.
 */
package com.velviza.pixsterstudio.ketodietican.diary

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.data.model.upload.MealUpload
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.Analysis
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.AnalysisSeeMore
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MoreNutritions
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MoreNutritionsDetails
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.SummaryViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import com.velviza.pixsterstudio.ketodietican.onboarding.signedInBeforeStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.Screen
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Analysis, its "see more" and the more-nutrients details, as the root graph hosts them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiaryAnalysisTest {
    /**
     * Order 0 makes the sign-in rule the outer one, so it is in effect before the order-1 rule
     * launches MainActivity.
     */
    @get:Rule(order = 0) val signedIn = signedInBeforeStart()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Set inside host()'s composition; tests read it only after host() has run, to check which
     * route is current.
     */
    private lateinit var nav: NavHostController

    /**
     * Returns the activity-scoped instance of VM and creates it on first use; later calls for the
     * same type, from the test or from a screen, get that same object.
     */
    private inline fun <reified VM : ViewModel> vm(): VM = ViewModelProvider(compose.activity)[VM::class.java]

    // The empty charts loop their animation, so the clock is moved by hand.
    private fun until(condition: () -> Boolean) {
        // Each miss moves the virtual clock 100 ms and sleeps 20 ms of real time, so 100 misses
        // allow 10 s of composition time in about 2 s of wall time.
        repeat(100) { if (condition()) return; compose.mainClock.advanceTimeBy(100); Thread.sleep(20) }
        // One last check after the loop lets a condition that turned true on the final advance
        // still pass.
        check(condition()) { "timed out" }
    }

    /**
     * Exact-text match; true when at least one node carries the text, whether it is displayed or
     * not.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun host(start: String) {
        // Switched off before content is set, so time passes only through until() and explicit
        // advanceTimeBy calls.
        compose.mainClock.autoAdvance = false
        compose.runOnUiThread { compose.activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = start) {
                // Each vm() call takes its type from the screen's parameter, so one destination
                // can ask for several different view models.
                composable(Screen.Analysis.route) { Analysis(nav, vm()) }
                composable(Screen.AnalysisSeeMore.route) { AnalysisSeeMore(nav) }
                composable(Screen.MoreNutritions.route) { MoreNutritions(vm(), vm(), nav) }
                composable(Screen.MoreNutritionsDetails.route) { MoreNutritionsDetails(vm(), vm(), nav) }
            }
        } }
    }

    /**
     * Seeds one lunch meal (type "L") on the given day, with the fiber and carb grams passed in,
     * through the activity's MealViewModel.
     */
    private fun meal(day: LocalDate, fiber: Double, carbs: Double) = vm<MealViewModel>().addMeal(MealUpload().apply {
        food_name = "Avocado"; type = "L"; date = DateUtil.localDateToString(day)
        consumed_at = DateUtil.convertLocalDateToTimestamp(day); fiber_gram = fiber; carbs_gram = carbs; saturated_fat_gram = 2.1
    })

    /**
     * Covers the custom-range dialog's guard, the picking of two days in the current month, and
     * the move from the analysis screen to its see-more chart.
     */
    @Test fun aCustomRangeNeedsBothDatesTakesThePickedDaysAndSeeMoreOpensTheNutrientChart() {
        host(Screen.Analysis.route)
        until { shown("Custom") }
        compose.onNodeWithText("Custom").performClick()
        until { shown("FROM") }
        compose.onNodeWithText("Ok").performClick()
        // Pressing Ok with neither date set only raises a toast; ShadowToast reads the latest one
        // shown.
        assertEquals("Select range first!", ShadowToast.getTextOfLatestToast())
        // FROM and TO open their date pickers (datetime on its relocated pager); a day tapped in the month on show
        // (the pager holds its neighbours too, not displayed), then OK, writes that day into the label.
        val thisMonth = { d: Int -> LocalDate.now().withDayOfMonth(d).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) }
        // FROM takes day 3 and TO day 12 of the current month; in March 2024, thisMonth(3) gives
        // "03-03-2024" and the label awaited reads "FROM : 03-03-2024".
        for ((label, day) in listOf("FROM" to 3, "TO" to 12)) {
            compose.onNodeWithText(label).performClick()
            until { shown("SELECT DATE") }
            compose.mainClock.advanceTimeBy(3000) // the picker settles before it takes a tap, as a user sees it
            // Day numbers match exactly, so "3" does not pick up "13" or "23". The neighbouring
            // months the pager holds add more nodes with the same text, and single() keeps the
            // displayed one, failing if none or more than one is displayed.
            val cells = compose.onAllNodesWithText("$day")
            (0 until cells.fetchSemanticsNodes().size).map { cells[it] }.single { it.isDisplayed() }.performClick()
            compose.onNodeWithText("OK").performClick()
            // The label showing the picked day proves that OK wrote it back.
            until { shown("$label : ${thisMonth(day)}") }
        }
        // With both dates set, Ok closes the dialog, and its "Custom range" title disappearing
        // marks that.
        compose.onNodeWithText("Ok").performClick()
        until { !shown("Custom range") }

        // Several cards may offer "See more"; the first one is enough to reach the see-more route.
        compose.onAllNodesWithText("See more").onFirst().performClick()
        // The route check plus the "Monthly" tab confirms that the see-more screen composed, not
        // only that navigation started.
        until { nav.currentDestination?.route == Screen.AnalysisSeeMore.route && shown("Monthly") }
    }

    /**
     * Checks that the nutrient list adds up the day's meals and that tapping a nutrient opens its
     * per-meal breakdown.
     */
    @Test fun moreNutrientsSumTheMealsAndANutrientOpensItsDetails() {
        val today = LocalDate.now()
        // Two meals today: fiber 6.7 + 2.3 = 9.0 g, carbs 9.0 + 3.0 = 12.0 g.
        meal(today, 6.7, 9.0)
        meal(today, 2.3, 3.0)
        // Loads today's meals into the shared MealViewModel before the screen is hosted, so the
        // nutrient list has data to sum.
        vm<MealViewModel>().getMealList(today)
        host(Screen.MoreNutritions.route)
        // "9.0 g" is the fiber total of the two meals.
        until { shown("9.0 g") }
        compose.onNodeWithText("Fiber").performClick()
        until { nav.currentDestination?.route == Screen.MoreNutritionsDetails.route && shown("MEAL BREAKDOWN") }
        // After navigation the list's Fiber row is gone, leaving a single Fiber node.
        until { compose.onAllNodesWithText("Fiber").fetchSemanticsNodes().size == 1 } // the details' header
        // The breakdown holds each meal's own fiber value, and sorting makes the check independent
        // of meal order.
        assertEquals(listOf(6.7, 2.3), vm<SummaryViewModel>().moreNutritionData.value.sortedDescending())
    }
}
