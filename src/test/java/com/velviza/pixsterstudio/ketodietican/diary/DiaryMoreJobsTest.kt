package com.velviza.pixsterstudio.ketodietican.diary

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.data.model.DateTimeAndValue
import com.velviza.pixsterstudio.ketodietican.data.model.MeasurementData
import com.velviza.pixsterstudio.ketodietican.data.model.upload.MealUpload
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.FitbitActivity
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.GoogleFitActivity
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.CopyFromDate
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.DiaryScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.FitnessTrackerScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MeasurementDetailsScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MeasurementListScreen
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.MeasurementSeeMore
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel
import com.velviza.pixsterstudio.ketodietican.viewmodel.MeasurementViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import com.velviza.pixsterstudio.ketodietican.onboarding.signedInBeforeStart
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.Screen
import java.time.LocalDate
import java.util.Locale

/** The day's tracked items, measurements list and see-more, fitness trackers, feedback and sharing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiaryMoreJobsTest {
    /**
     * The lower order makes the sign-in rule wrap the activity rule, so a user is signed in before
     * MainActivity starts.
     */
    @get:Rule(order = 0) val signedIn = signedInBeforeStart()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    /**
     * A getter, so each use asks FirebaseFirestore for its instance again.
     */
    private val db get() = FirebaseFirestore.getInstance()
    private lateinit var uid: String
    private lateinit var nav: NavHostController
    /**
     * A fixed day (5 March 2024) keeps the copy test's dates stable: two days earlier is 3 March.
     */
    private val day = LocalDate.of(2024, 3, 5)

    @Before fun signIn() {
        uid = FirebaseAuth.getInstance().currentUser!!.uid
    }

    // The preferences store outlives a test in this JVM: every test starts as a free user.
    @After fun free() { runBlocking { DataStorePreferenceHelper(compose.activity).savePremium(false) } }

    /**
     * The same activity-scoped lookup the screens use, so a test that seeds a view model seeds the
     * screen's instance.
     */
    private inline fun <reified VM : ViewModel> vm(): VM = ViewModelProvider(compose.activity)[VM::class.java]

    /**
     * Substring match, so "BMI" also matches any longer text that contains it.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun until(condition: () -> Boolean) {
        // Up to 100 polls, each moving the composition clock 100 ms and sleeping 20 ms of real
        // time, which gives about 10 s of virtual time; a final check then fails with "timed out".
        repeat(100) { if (condition()) return; compose.mainClock.advanceTimeBy(100); Thread.sleep(20) }
        check(condition()) { "timed out" }
    }

    // The start screen plus stand-ins for the routes it leaves to.
    private fun host(start: String, screen: @Composable (NavHostController) -> Unit) {
        compose.runOnUiThread { compose.activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = start) {
                composable(start) { screen(nav) }
                // Each listed route other than the start shows only "opened <route>", which
                // opened() waits for.
                for (route in listOf(Screen.Premium.route, Screen.FoodDetails.route, Screen.MeasurementDetails.route, Screen.AddMeasurement.route)) {
                    if (route != start) composable(route) { Text("opened $route") }
                }
                // See-more is the real screen, taking its two string arguments from the route;
                // both are read with !!, so reaching it without them fails the test.
                composable(Screen.MeasurementSeeMore.route, arguments = listOf(
                    navArgument("optionTitle") { type = NavType.StringType }, navArgument("selectedTab") { type = NavType.StringType })
                ) { MeasurementSeeMore(vm(), nav, it.arguments?.getString("optionTitle")!!, it.arguments?.getString("selectedTab")!!) }
            }
        } }
    }

    private fun opened(route: String) = until { shown("opened $route") }

    @OptIn(ExperimentalMaterialApi::class)
    private fun hostDiary() = host("diary") {
        val sheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        DiaryScreen(it, vm(), vm(), vm(), vm(), vm(), vm(), vm(), vm(), vm(), vm(), day, {}, sheet)
    }

    /**
     * Seeds one breakfast (type "B") of 78 calories on the given day, with a food id and the
     * "common" add source, through the shared MealViewModel.
     */
    private fun egg(on: LocalDate) = vm<MealViewModel>().addMeal(MealUpload().apply {
        food_name = "Boiled egg"; food_id = "egg-1"; add_source = "common"; type = "B"
        date = DateUtil.localDateToString(on); consumed_at = DateUtil.convertLocalDateToTimestamp(on); calories_gram = 78.0
    })

    /**
     * Returns the user's Track_food documents whose date string equals the given day's.
     */
    private fun trackedOn(on: LocalDate) =
        db.collection("User/$uid/Track_food").whereEqualTo("date", DateUtil.localDateToString(on)).get().result.documents

    /**
     * A tracked egg row opens food details in update mode with its meal type named, and a left
     * swipe uncovers a delete that removes both the food and the day's date entry.
     */
    @Test fun aTrackedFoodOpensForEditingAndSwipingItAwayDeletesIt() {
        egg(day)
        // Records the day as tracked, so the test can check that the date entry goes away with the
        // day's only food.
        vm<MealViewModel>().insertDate(DateUtil.convertLocalDateToTimestamp(day))
        hostDiary()
        compose.waitUntil(10_000) { shown("Boiled egg") }
        val row = compose.onNode(hasClickAction() and hasText("Boiled egg", substring = true))
        row.performClick()
        opened(Screen.FoodDetails.route)
        // Tapping an existing item sets the action to "update", and type "B" is named "Breakfast".
        assertEquals("update", vm<MealViewModel>().action.value)
        assertEquals("Breakfast", vm<MealViewModel>().mealType.value)
        compose.runOnUiThread { nav.popBackStack() }
        compose.waitUntil(10_000) { shown("Boiled egg") }

        row.performTouchInput { swipeLeft() }
        compose.waitForIdle()
        // the delete button is the rightmost of the two buttons the swipe uncovers
        val bounds = row.fetchSemanticsNode().boundsInRoot
        // Of the click targets whose vertical span overlaps the row's, the one reaching furthest
        // right is taken as delete.
        val delete: SemanticsNode = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top < bounds.bottom && it.boundsInRoot.bottom > bounds.top }
            .maxBy { it.boundsInRoot.right }
        // Matches by semantics id, since the chosen node has no unique text to find it by.
        compose.onNode(SemanticsMatcher("delete button") { it.id == delete.id }).performClick()
        compose.waitUntil(10_000) { !shown("Boiled egg") }
        assertTrue(trackedOn(day).isEmpty())
        // With the only food gone, the Track_dates collection is empty as well.
        assertTrue(db.collection("User/$uid/Track_dates").get().result.isEmpty)
    }

    /**
     * The egg of 3 March is copied to 5 March's breakfast, and the source day keeps its own entry.
     */
    @Test fun aDaysBreakfastIsCopiedFromAnotherDate() {
        val from = day.minusDays(2)
        egg(from)
        // Loads 5 March's meal list into the shared view model before the sheet is hosted.
        vm<MealViewModel>().getMealList(day)
        host("copy") {
            val copyDate = remember { mutableStateOf(day) }
            // Picking a date stores it in copyDate, and Done passes that date with the sheet's
            // value to getCopyFromDateList.
            val meals = vm<MealViewModel>()
            // as the main screen's sheet wires it (CopyDateSetter, CopyFromDateClick)
            CopyFromDate(day, Locale.US, meals.dateData.value, "Lunch", { copyDate.value = it },
                onDone = { meals.getCopyFromDateList(copyDate.value, it) }, onClose = {})
        }
        compose.onNodeWithText("Breakfast").performClick()
        // from is 3 March, so this taps the "3" cell.
        compose.onNodeWithText("${from.dayOfMonth}").performClick()
        compose.onNodeWithText("Done").performClick()
        // The copy is written asynchronously, so the test waits for 5 March to get any document.
        compose.waitUntil(10_000) { trackedOn(day).isNotEmpty() }
        assertEquals("Boiled egg", trackedOn(day).single().getString("food_name"))
        // The source day still holds its single egg, so the copy adds a document rather than
        // moving one.
        assertEquals(1, trackedOn(from).size)
    }

    /**
     * Adds BMI and Body fat through the app's own graph, checks which list rows are free and which
     * are locked, then shows a Waist reading in details with its add screen and see-more.
     */
    @Test fun measurementsOpenFreeRowsSendLockedOnesToThePaywallAndShowTheirChart() {
        // BMI, then Body fat, from the diary on the app's graph: each type shows and merges only its own readings
        compose.onNodeWithText("Measurement").performScrollTo().performClick()
        // Clock stopped for the loop; until() moves it.
        compose.mainClock.autoAdvance = false
        for ((type, value) in listOf("BMI" to "24", "Body fat" to "18")) {
            until { shown(type) }
            compose.onNodeWithText(type).performClick()
            // On the second pass "24.0" must be gone, so the Body fat screen is not showing BMI's
            // reading.
            until { shown("Enter") && !shown("24.0") }
            compose.onNode(hasSetTextAction()).performClick()
            // Waits until the add screen is up with its single text field and its Done button.
            until { shown("Done") && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
            compose.onNode(hasSetTextAction()).performTextInput(value)
            compose.onNodeWithText("Done").performClick()
            until { !shown("Done") }
            compose.onNodeWithContentDescription("Back Icon").performClick()
            until { !shown("Enter") }
        }
        // Body fat is stored under "Body Fat", and its history holds only its own "18".
        val bodyFat = db.collection("User/$uid/Measurement/Body Fat/data").get().result.documents.single()
        assertEquals(listOf("18"), (bodyFat.get("datetime_and_value") as List<*>).map { (it as Map<*, *>)["value"] })
        compose.mainClock.autoAdvance = true

        host(Screen.MeasurementList.route) { MeasurementListScreen(it, vm(), vm()) }
        // BMI opens its details route, so it is a free row.
        compose.onNodeWithText("BMI").performClick()
        opened(Screen.MeasurementDetails.route)
        compose.runOnUiThread { nav.popBackStack() }
        compose.onNodeWithText("Waist").performClick()
        opened(Screen.Premium.route)

        val time = Timestamp.now()
        // With a Waist reading stored, the details screen has a value to show.
        vm<MeasurementViewModel>().addMeasurementData("Waist", DateUtil.DatetoddMMyyyy(time.toDate()),
            MeasurementData(time, arrayListOf(DateTimeAndValue(time, "80.5")), "80.5"))
        compose.mainClock.autoAdvance = false
        host("details") { MeasurementDetailsScreen(vm(), it, "Waist", "Waist", "📏", "in") }
        until { shown("80.5") }
        // the value field opens the add screen
        compose.onNode(hasSetTextAction()).performClick()
        opened(Screen.AddMeasurement.route)
        compose.runOnUiThread { nav.popBackStack() }
        // Back on details, the See more link must be shown before it is tapped.
        until { shown("See more") }
        compose.onNodeWithText("See more").performClick()
        until { nav.currentDestination?.route == Screen.MeasurementSeeMore.route && shown("Monthly") }
    }

    /**
     * A reading dated exactly seven days ago falls in an earlier week, and the Weekly tab's
     * heading names that week's range.
     */
    @Test fun aReadingOfLastWeekIsInTheWeeklyHistory() {
        val lastWeek = LocalDate.now().minusDays(7)
        val time = DateUtil.convertLocalDateToTimestamp(lastWeek)
        vm<MeasurementViewModel>().addMeasurementData("Waist", DateUtil.DatetoddMMyyyy(time.toDate()),
            MeasurementData(time, arrayListOf(DateTimeAndValue(time, "81.5")), "81.5"))
        compose.mainClock.autoAdvance = false
        host("details") { MeasurementDetailsScreen(vm(), it, "Waist", "Waist", "📏", "in") }
        until { shown("81.5") }
        compose.onNodeWithText("Weekly").performClick()
        // getFullWeekFromDate gives the seven days of that week; indexes 0 and 6 are its ends,
        // each formatted with convertDatetoddMMMyyyy and joined by " - ".
        val week = DateUtil.getFullWeekFromDate(lastWeek)
        until { shown(DateUtil.convertDatetoddMMMyyyy(week[0]) + " - " + DateUtil.convertDatetoddMMMyyyy(week[6])) }
    }

    @Test fun fitnessTrackersNeedPremium() {
        host(Screen.FitnessTracker.route) { FitnessTrackerScreen(it, vm()) }
        compose.onNodeWithText("Fitbit").performClick()
        opened(Screen.Premium.route)

        runBlocking { DataStorePreferenceHelper(compose.activity).savePremium(true) }
        // Waits until the saved premium flag reaches the DataStoreViewModel before the tracker is
        // tried again.
        compose.waitUntil(10_000) { vm<DataStoreViewModel>().premium.value }
        compose.runOnUiThread { nav.popBackStack() }
        compose.onNodeWithText("Fitbit").performClick()
        // nextStartedActivity takes each started intent off Robolectric's queue in order, so the
        // second check sees only the later launch.
        val started = shadowOf(compose.activity).nextStartedActivity
        assertEquals(FitbitActivity::class.java.name, started.component?.className)
        compose.onNodeWithText("Google Fit").performClick()
        assertEquals(GoogleFitActivity::class.java.name, shadowOf(compose.activity).nextStartedActivity.component?.className)
    }

    /**
     * The sad face shows a prompt and records the feedback answer as 1; its Feedback button and
     * the share link each start a chooser whose wrapped intent is then checked.
     */
    @Test fun aSadFaceAsksForFeedbackByMailAndTheDayIsShared() {
        hostDiary()
        compose.onNodeWithText("\uD83D\uDE1E").performScrollTo().performClick()
        compose.onNodeWithText("You have to").assertExists()
        // The DataStore value is read with runBlocking on each poll until it holds 1.
        compose.waitUntil(10_000) { runBlocking { DataStorePreferenceHelper(compose.activity).getIsUserFeedBack().first() } == 1 }
        compose.onNodeWithText("Feedback").performClick()
        // The started intent is a chooser, and the mail intent sits in its EXTRA_INTENT.
        val mail = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Exactly one recipient is set.
        assertEquals("feedback@mailbox.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        compose.onNodeWithText("Share your success").performScrollTo().performClick()
        val share = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the opening words of the share text are checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Join me on this Keto journey"))
    }
}
