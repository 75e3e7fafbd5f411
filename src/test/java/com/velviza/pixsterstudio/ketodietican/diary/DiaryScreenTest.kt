/*
 * Launches MainActivity through ActivityScenario and checks the Diary tab as the app shows it for
 * today: tracked food and its totals, the water card and the weight card. The compose rule is
 * empty, so it finds whatever composition the launched activity sets. Setup clears Firestore's
 * local persistence and starts an anonymous sign-in. Data is seeded through a view model or
 * straight into the user's Firestore documents, and each step waits on text using substring
 * matching.
 */
package com.velviza.pixsterstudio.ketodietican.diary

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.data.model.upload.MealUpload
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The Diary tab on the day shown, in the main host as the app starts it for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiaryScreenTest {
    /**
     * An empty rule owns no activity, so each test launches MainActivity itself.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Today, so the diary opens on the seeded day without any date navigation.
     */
    private val day = LocalDate.now()

    @Before fun signIn() {
        // Clears the local Firestore cache before each test.
        FirebaseFirestore.getInstance().clearPersistence()
        FirebaseAuth.getInstance().signInAnonymously()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    /**
     * Read on each use, from whichever user FirebaseAuth holds at that moment.
     */
    private val uid get() = FirebaseAuth.getInstance().currentUser!!.uid
    /**
     * All weigh-in documents of the current user.
     */
    private fun weights() = FirebaseFirestore.getInstance().collection("User/$uid/Weight_data").get().result.documents
    // The water card's "+" is the sixth (after the four meals' and the activities'), the weight card's is the last.
    private fun tap(sign: String, last: Boolean) = compose.onAllNodesWithText(sign).run { if (last) onLast() else get(5) }
        .performScrollTo().performClick()

    /**
     * An egg eaten today shows in the list and the totals. The next day shows zero, going back
     * brings the egg again, and the totals card opens the summary.
     */
    @Test fun theDayShowsItsTrackedFoodAndTotalsAnotherDayHasNoneAndTheSummaryListsIt() {
        // onActivity runs with the launched activity, so the meal goes through the same
        // MealViewModel the Diary tab uses.
        ActivityScenario.launch(MainActivity::class.java).onActivity { host ->
            ViewModelProvider(host)[MealViewModel::class.java].addMeal(MealUpload().apply {
                food_name = "Boiled egg"; type = "B"; date = DateUtil.localDateToString(day)
                consumed_at = DateUtil.convertLocalDateToTimestamp(day)
                // One large serving with 78 kcal, 5.3 g fat, 6.3 g protein and 0.6 g carbs.
                serving_q = 1.0; serving_unit = "large"; calories_gram = 78.0; fat_gram = 5.3; protein_gram = 6.3
                carbs_gram = 0.6; net_carb_gram = 0.6
            })
        }
        compose.waitUntil(10_000) { shown("Boiled egg") }
        // The totals read "Calories  78 /" with two spaces; the goal after the slash is not
        // checked.
        compose.onNodeWithText("Calories  78 /", substring = true).assertExists()
        // 6.3 g of protein is shown as a whole 6.
        compose.onNodeWithText("Protein  6 /", substring = true).assertExists()

        compose.onNodeWithContentDescription("Next day").performClick()
        compose.waitUntil(10_000) { !shown("Boiled egg") }
        // The next day has no food, so its calorie total is 0.
        compose.onNodeWithText("Calories  0 /", substring = true).assertExists()

        compose.onNodeWithContentDescription("Previous day").performClick()
        compose.waitUntil(10_000) { shown("Boiled egg") }

        // The totals card opens the day's summary.
        compose.onNodeWithText("Calories  78 /", substring = true).performClick()
        // The summary counts as open once "78 kcal" is on two nodes.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("78 kcal").fetchSemanticsNodes().size == 2 }
    }

    /**
     * Two taps on the water "+" add 0.25 litres each and store one document with 0.5.
     */
    @Test fun eachGlassOfWaterRedrawsTheCardAndIsStored() {
        ActivityScenario.launch(MainActivity::class.java)
        // A fresh day starts at 0.0 litres.
        compose.waitUntil(10_000) { shown("Water  0.0 Liters") }
        tap("+", last = false)
        compose.waitUntil(10_000) { shown("Water  0.25 Liters") }
        tap("+", last = false)
        compose.waitUntil(10_000) { shown("Water  0.5 Liters") }
        // Both glasses update a single document rather than adding one each.
        val stored = FirebaseFirestore.getInstance().collection("User/$uid/Water_intake").get().result.documents.single()
        assertEquals(0.5, (stored.get("water") as Number).toDouble(), 0.0)
    }

    /**
     * A pounds profile with a 172.1 lb weigh-in today: "+" makes it 172.2 in the same document,
     * "-" on yesterday stores a new 172.1 lb entry dated that day, and the settings hub then
     * reports 0.1 lbs gained.
     */
    @Test fun theWeightCardShowsTheStoredPoundsAndMinusOnAnEarlierDayStoresThatDay() {
        // With "Android" saved, the weigh-ins use the weight_kg and weight_lbs fields read below.
        runBlocking { DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()).savePlatform("Android") } // as onboarding stores it
        // The profile is in pounds, with current and start weights of 172.1 lb (78.1 kg).
        FirebaseFirestore.getInstance().document("User/$uid/UserProfile/ProfileDetail")
            .set(UserProfile(weightUnit = "lbs", currentWeightInKg = 78.1, currentWeightInLb = 172.1, startWeightInLb = 172.1, goal = "Lose weight"))
        FirebaseFirestore.getInstance().collection("User/$uid/Weight_data")
            .add(mapOf("Date" to DateUtil.convertLocalDateToTimestamp(day), "weight_kg" to 78.1, "weight_lbs" to 172.1))
        ActivityScenario.launch(MainActivity::class.java)
        // The card shows the seeded weigh-in in the profile's unit.
        compose.waitUntil(10_000) { shown("Weight  172.1 lbs") }
        tap("+", last = true)
        // One "+" adds 0.1 lb, so 172.1 becomes 172.2.
        compose.waitUntil(10_000) { shown("Weight  172.2 lbs") }
        // single() confirms that the change updated today's document.
        assertEquals(172.2, (weights().single().get("weight_lbs") as Number).toDouble(), 0.0)

        compose.onNodeWithContentDescription("Previous day").performScrollTo().performClick()
        compose.waitUntil(10_000) { shown(DateUtil.convertDatetoddMMMyyyy(day.minusDays(1))) } // a day with no weigh-in shows today's 172.2
        tap("-", last = true)
        // A second document appears for the earlier day.
        compose.waitUntil(10_000) { weights().size == 2 }
        // The new entry is found by its Date, the earlier day's timestamp.
        val earlier = weights().single { it.getTimestamp("Date") == DateUtil.convertLocalDateToTimestamp(day.minusDays(1)) }
        // "-" takes 0.1 lb off the 172.2 shown, storing 172.1 lb with 78.1 kg.
        assertEquals(listOf(172.1, 78.1), listOf(earlier.get("weight_lbs"), earlier.get("weight_kg")))
        // The hub shows today's weigh-in, not the profile loaded at start.
        compose.onNodeWithContentDescription("Settings").performScrollTo().performClick()
        // 172.2 today against the 172.1 start weight is a gain of 0.1 lbs.
        compose.waitUntil(10_000) { shown("You have gained 0.1 lbs!") }
    }
}
