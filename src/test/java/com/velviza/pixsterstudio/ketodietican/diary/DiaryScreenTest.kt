package com.velviza.pixsterstudio.ketodietican.diary

import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.data.model.upload.MealUpload
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.DiaryScreen
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The Diary tab on a picked day, hosted as the main graph hosts it, with the Hilt view models. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiaryScreenTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val day = LocalDate.of(2024, 3, 5)

    @Before fun signIn() {
        FirebaseFirestore.getInstance().clearPersistence()
        FirebaseAuth.getInstance().signInAnonymously()
    }

    private inline fun <reified VM : ViewModel> vm(): VM = ViewModelProvider(compose.activity)[VM::class.java]

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @OptIn(ExperimentalMaterialApi::class)
    @Test fun theDayShowsItsTrackedFoodAndTotalsAndAnotherDayHasNone() {
        vm<MealViewModel>().addMeal(MealUpload().apply {
            food_name = "Boiled egg"; type = "B"; date = DateUtil.localDateToString(day)
            consumed_at = DateUtil.convertLocalDateToTimestamp(day)
            serving_q = 1.0; serving_unit = "large"; calories_gram = 78.0; fat_gram = 5.3; protein_gram = 6.3
            carbs_gram = 0.6; net_carb_gram = 0.6
        })
        compose.runOnUiThread { compose.activity.setContent {
            val nav = rememberNavController()
            var picked by remember { mutableStateOf(day) }
            val sheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            NavHost(nav, startDestination = "diary") {
                composable("diary") {
                    DiaryScreen(nav, vm(), vm(), vm(), vm(), vm(), vm(), vm(), vm(), vm(), vm(), picked, { picked = it }, sheet)
                }
            }
        } }
        compose.waitUntil(10_000) { shown("Boiled egg") }
        compose.onNodeWithText("Calories  78 /", substring = true).assertExists()
        compose.onNodeWithText("Protein  6 /", substring = true).assertExists()

        compose.onNodeWithContentDescription("Next day").performClick()
        compose.waitUntil(10_000) { !shown("Boiled egg") }
        compose.onNodeWithText("Calories  0 /", substring = true).assertExists()

        compose.onNodeWithContentDescription("Previous day").performClick()
        compose.waitUntil(10_000) { shown("Boiled egg") }
    }
}
