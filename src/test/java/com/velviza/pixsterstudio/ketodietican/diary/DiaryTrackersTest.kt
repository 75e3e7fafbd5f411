/*
 * Checks the diary's tracker screens one at a time: notes, water settings, steps, adding a
 * measurement, and the weight tracker with its add screen. open() swaps MainActivity's content for
 * a two-route NavHost and navigates from a placeholder to the screen, so a screen that saves and
 * pops back leaves "previous screen" showing, which backOnPreviousScreen() waits for. View models
 * come from the activity's ViewModelProvider and are shared with the screens. Each test then reads
 * the signed-in user's Firestore documents, the DataStore or a toast to confirm what was saved or
 * refused.
 */
package com.velviza.pixsterstudio.ketodietican.diary

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.AddMeasurementScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.AddWeightScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.WeightTrackerScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.NotesScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.StepsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.WaterSettingScreen
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.StepsViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.UserProfileViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import com.velviza.pixsterstudio.ketodietican.onboarding.signedInBeforeStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.Screen
import java.time.LocalDate

/** The diary's trackers, each screen hosted as the main graph hosts it, with the Hilt view models. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiaryTrackersTest {
    /**
     * Order 0 places the sign-in rule outside the activity rule, so MainActivity starts with a
     * user signed in.
     */
    @get:Rule(order = 0) val signedIn = signedInBeforeStart()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Fetched again on each use.
     */
    private val db get() = FirebaseFirestore.getInstance()
    private lateinit var uid: String
    /**
     * A fixed day (5 March 2024), handed to the screens that take a date.
     */
    private val day = LocalDate.of(2024, 3, 5)

    @Before fun signIn() {
        uid = FirebaseAuth.getInstance().currentUser!!.uid
    }

    /**
     * Activity-scoped, so the test and the screen get the same instance of a type.
     */
    private inline fun <reified VM : ViewModel> vm(): VM = ViewModelProvider(compose.activity)[VM::class.java]

    // Opens the screen over a previous destination (route `from`), as a navigate() from the diary does.
    private fun open(from: String = "diary", screen: @Composable (NavHostController) -> Unit) {
        // The screen replaces the root graph that MainActivity set as its content.
        compose.runOnUiThread { compose.activity.setContent {
            val nav = rememberNavController()
            // The `from` route only shows placeholder text, and it sits under the screen on the
            // back stack.
            NavHost(nav, startDestination = from) {
                composable(from) { Text("previous screen") }
                composable("screen") { screen(nav) }
            }
            // Runs once after the first composition and pushes the screen over `from`.
            LaunchedEffect(Unit) { nav.navigate("screen") }
        } }
        // Lets the navigation settle before the test touches the screen.
        compose.waitForIdle()
    }

    /**
     * A save counts as done once the screen has popped itself off, with up to 10 s allowed.
     */
    private fun backOnPreviousScreen() =
        compose.waitUntil(10_000) { compose.onAllNodesWithText("previous screen").fetchSemanticsNodes().isNotEmpty() }

    /**
     * Typing 1001 characters is refused, and the saved note holds only "Felt great" and the chosen
     * mood with its prefix.
     */
    @Test fun aNoteOfTheDayIsSavedWithItsMoodAndOverlongTextIsRefused() {
        open { NotesScreen(it, vm(), day, vm()) }
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("x".repeat(1001))
        // The counter still reads 1000 left, so the overlong input was not taken.
        compose.onNodeWithText("1000 characters left").assertExists()
        field.performTextInput("Felt great")
        compose.onNodeWithText("Energetic").performClick()
        // The first clickable node other than Back is taken as the save button.
        compose.onAllNodes(hasClickAction() and !hasContentDescription("Back")).onFirst().performClick()
        backOnPreviousScreen()
        // The user has exactly one note.
        val note = db.collection("User").document(uid).collection("Notes").get().result.documents.single()
        assertEquals("Felt great", note.getString("note_text"))
        assertEquals(listOf("\uD83D\uDCAA Energetic"), note.get("selected_array"))
    }

    /**
     * Choosing Cups in the unit menu and saving stores Cups with the Glass choice in the profile,
     * and the unit in the DataStore.
     */
    @Test fun waterSettingsSaveTheUnitToTheProfileAndTheStore() {
        open { WaterSettingScreen(it, vm(), vm()) }
        // Opens the unit menu from its current "Liters" value, then picks Cups.
        compose.onNodeWithText("Liters").performClick()
        compose.onNodeWithText("Cups").performClick()
        compose.onNodeWithText("Save").performClick()
        backOnPreviousScreen()
        val profile = db.document("User/$uid/UserProfile/ProfileDetail").get().result
        assertEquals("Cups", profile.getString("waterUnit"))
        assertEquals("Glass", profile.getString("waterChoice"))
        // The DataStore write may land later, so it is polled.
        compose.waitUntil(10_000) { runBlocking { DataStorePreferenceHelper(compose.activity).getWaterMeasurementUnit().first() } == "Cups" }
    }

    /**
     * The profile view model is composed above the NavHost and outlives the settings screen, and
     * its user flow shows Cups after the save.
     */
    @Test fun savedWaterUnitIsShownByTheProfileAlreadyOnScreen() {
        compose.runOnUiThread { compose.activity.setContent {
            val nav = rememberNavController()
            Column {
                Text("unit " + vm<UserProfileViewModel>().user.collectAsState().value.waterUnit)
                NavHost(nav, startDestination = "diary") {
                    composable("diary") { Text("previous screen") }
                    composable("screen") { WaterSettingScreen(nav, vm(), vm()) }
                }
            }
            // The same push over a placeholder as open(), but with the unit text kept beside the
            // NavHost.
            LaunchedEffect(Unit) { nav.navigate("screen") }
        } }
        compose.onNodeWithText("Liters").performClick()
        compose.onNodeWithText("Cups").performClick()
        compose.onNodeWithText("Save").performClick()
        backOnPreviousScreen()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("unit Cups").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * A slider moved to 14 and then reset saves the default intake of 2.5.
     */
    @Test fun resetWaterSettingsSaveTheDefaultIntake() {
        open { WaterSettingScreen(it, vm(), vm()) }
        // The slider is found as the node offering SetProgress, and the action sets 14 directly.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(14f) }
        compose.onNodeWithText("RESET TO DEFAULT").performClick()
        compose.onNodeWithText("Save").performClick()
        backOnPreviousScreen()
        val profile = db.document("User/$uid/UserProfile/ProfileDetail").get().result
        assertEquals(2.5, (profile.get("dailyWaterIntake") as Number).toDouble(), 0.0)
    }

    /**
     * Add with no count leaves stepsFlow null. 2624 steps preview as 104 cal, are saved, and read
     * back as 2.0 km.
     */
    @Test fun stepsOfTheDayAreSavedAndAnEmptyCountIsNot() {
        lateinit var steps: StepsViewModel
        // Captures the screen's StepsViewModel so the test can inspect its flows.
        open { steps = vm(); StepsScreen(it, steps, vm(), day) }
        compose.onNodeWithText("Add").performClick()
        compose.waitForIdle()
        // Nothing was sent, so the flow holds no value at all.
        assertNull(steps.stepsFlow.value)
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("2624")
        // The calorie preview updates as the count is typed.
        compose.onNodeWithText("104 cal").assertExists()
        compose.onNodeWithText("Add").performClick()
        backOnPreviousScreen()
        // Reads the day back under the "CustomSteps" and "c" strings.
        steps.getUserStepsDetails(day, "CustomSteps", "c")
        compose.waitUntil(10_000) { steps.stepsData.value?.steps == 2624 }
        // The 0.01 tolerance admits a computed distance close to 2.0.
        assertEquals(2.0, steps.stepsData.value!!.km, 0.01)
    }

    /**
     * Zero is refused with a toast, while "8" followed by "0.5" makes 80.5, stored as one Waist
     * reading.
     */
    @Test fun aMeasurementIsAddedToItsDayAndZeroIsRefused() {
        // The previous route is the details screen, as when the add screen is reached from it.
        open(from = Screen.MeasurementDetails.route) { AddMeasurementScreen(vm(), it, "Waist", "Waist", "cm") }
        val field = compose.onNode(hasSetTextAction())
        // "0" fails the value check and leaves the screen open.
        field.performTextInput("0")
        compose.onNodeWithText("Done").performClick()
        assertEquals("Please enter valid value!", ShadowToast.getTextOfLatestToast())
        field.performTextClearance()
        field.performTextInput("8")
        // Text input appends, so the field now holds "80.5".
        field.performTextInput("0.5")
        compose.onNodeWithText("Done").performClick()
        backOnPreviousScreen()
        // The user's Waist readings sit in Measurement/Waist/data, here as one document with a
        // one-entry history.
        val saved = db.collection("User/$uid/Measurement/Waist/data").get().result.documents.single()
        assertEquals("80.5", saved.getString("last_value"))
        assertEquals(1, (saved.get("datetime_and_value") as List<*>).size)
    }

    /**
     * An empty Add stores nothing; 160 lb is saved under the non-Android field, and the log shows
     * 72.6.
     */
    @Test fun aWeightIsAddedFromTheTrackerAndShownInItsLogAndAnEmptyOneIsNot() {
        compose.runOnUiThread { compose.activity.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = Screen.WeightTracker.route) {
                composable(Screen.WeightTracker.route) { WeightTrackerScreen(nav, vm(), vm()) }
                composable(Screen.AddWeight.route) { AddWeightScreen(nav, vm(), vm(), vm()) }
            }
        } }
        // Goes from the tracker to the add screen.
        compose.onNodeWithText("Add weight").performClick()
        // The first "Add" node is taken as the screen's button.
        compose.onAllNodesWithText("Add").onFirst().performClick()
        compose.waitForIdle()
        // The empty field added no document.
        assertEquals(0, db.collection("User/$uid/Weight_data").get().result.size())
        compose.onNode(hasSetTextAction()).performTextInput("160")
        compose.onAllNodesWithText("Add").onFirst().performClick()
        // 160 lb is about 72.57 kg, which the log shows as 72.6.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("72.6").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Weight added successfully", ShadowToast.getTextOfLatestToast())
        val weight = db.collection("User/$uid/Weight_data").get().result.documents.single()
        // no platform saved yet, so the entry takes the non-Android field names
        assertEquals(160.0, (weight.get("weight_Lb") as Number).toDouble(), 0.0)
    }
}
