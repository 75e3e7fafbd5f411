package com.velviza.pixsterstudio.ketodietican.diary

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.data.model.upload.MealUpload
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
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
    @get:Rule val compose = createEmptyComposeRule()
    private val day = LocalDate.now()

    @Before fun signIn() {
        FirebaseFirestore.getInstance().clearPersistence()
        FirebaseAuth.getInstance().signInAnonymously()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test fun theDayShowsItsTrackedFoodAndTotalsAnotherDayHasNoneAndTheSummaryListsIt() {
        ActivityScenario.launch(MainActivity::class.java).onActivity { host ->
            ViewModelProvider(host)[MealViewModel::class.java].addMeal(MealUpload().apply {
                food_name = "Boiled egg"; type = "B"; date = DateUtil.localDateToString(day)
                consumed_at = DateUtil.convertLocalDateToTimestamp(day)
                serving_q = 1.0; serving_unit = "large"; calories_gram = 78.0; fat_gram = 5.3; protein_gram = 6.3
                carbs_gram = 0.6; net_carb_gram = 0.6
            })
        }
        compose.waitUntil(10_000) { shown("Boiled egg") }
        compose.onNodeWithText("Calories  78 /", substring = true).assertExists()
        compose.onNodeWithText("Protein  6 /", substring = true).assertExists()

        compose.onNodeWithContentDescription("Next day").performClick()
        compose.waitUntil(10_000) { !shown("Boiled egg") }
        compose.onNodeWithText("Calories  0 /", substring = true).assertExists()

        compose.onNodeWithContentDescription("Previous day").performClick()
        compose.waitUntil(10_000) { shown("Boiled egg") }

        // The totals card opens the day's summary.
        compose.onNodeWithText("Calories  78 /", substring = true).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("78 kcal").fetchSemanticsNodes().size == 2 }
    }
}
