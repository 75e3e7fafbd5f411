/*
 * Two Robolectric suites run on a 411 by 891 dp screen. MainHostTest follows a signed-in,
 * onboarded user from the splash into MainActivity and through the tabs, the settings and the
 * analysis. RootRoutesTest composes RootNavGraph alone and opens routes that take arguments, using
 * their builders. The tab helper narrows text matches to nodes that have the Tab role.
 */
package com.velviza.pixsterstudio.ketodietican

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import com.google.firebase.auth.FirebaseAuth
import com.velviza.pixsterstudio.ketodietican.activity.SplashActivity
import com.velviza.pixsterstudio.ketodietican.onboarding.app
import com.velviza.pixsterstudio.ketodietican.onboarding.dataStore
import com.velviza.pixsterstudio.ketodietican.onboarding.resetAccounts
import com.velviza.pixsterstudio.ketodietican.onboarding.startedActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.RootNavGraph
import unnamed.Screen
import java.time.LocalDate

// The tab bar's item (the shared sheet holds a "Recipes" option too).
fun ComposeTestRule.tab(title: String) = onNode(hasText(title) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))

// A signed-in user who finished onboarding: the app opens MainActivity, its root graph and the tabs.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainHostTest {
    // The rule is empty because activities are launched by hand; it checks whichever Compose
    // content is showing.
    @get:Rule val compose = createEmptyComposeRule()

    // Runs before each test: accounts are reset, then a user is created and onboarding is marked
    // done, with runBlocking waiting for the sign-up task through await.
    @Before fun signedInOnboardedUser() {
        resetAccounts()
        runBlocking {
            FirebaseAuth.getInstance().createUserWithEmailAndPassword("main@example.com", "secret1").await()
            dataStore().saveOnBoardingState(true)
        }
    }

    @Test fun startOpensTheDiaryTheTabsSwitchAndTheDiaryHeaderOpensTheSettingsAndTheAnalysis() {
        // The splash is launched only to learn which activity it starts; that intent is then
        // launched itself, so the test follows the app's own routing.
        ActivityScenario.launch(SplashActivity::class.java)
        val next = compose.startedActivity()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = ActivityScenario.launch<MainActivity>(next)
        compose.tab("Diary").assertIsSelected()
        compose.tab("Recipes").performClick()
        compose.onNodeWithText("Custom").assertIsDisplayed()
        compose.tab("Keto insights").performClick()
        // Once the insights page composes, exactly two nodes carry this text: the tab and one on
        // the page. The wait gives up after 5 seconds.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Keto insights").fetchSemanticsNodes().size == 2 }
        compose.tab("Community").performClick()
        compose.onNodeWithText("Home").assertIsDisplayed()
        compose.tab("Diary").performClick()
        // Home was on the Community page, so its absence after switching back shows that the
        // previous tab's page has left the composition.
        compose.onNodeWithText("Home").assertDoesNotExist()

        compose.onNodeWithContentDescription(app.getString(R.string.settings)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText(app.getString(R.string.about_keto_manager)).fetchSemanticsNodes().isNotEmpty() }
        // Back goes through the activity's dispatcher, which leaves settings for the diary; the
        // diary's analysis button is then awaited.
        main.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription(app.getString(R.string.analysis_)).fetchSemanticsNodes().isNotEmpty() }
        // The analysis charts loop their empty-state animation: the clock is moved by hand.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithContentDescription(app.getString(R.string.analysis_)).performClick()
        // With auto-advance off, 50 steps of 100 ms move the clock 5 seconds, so the analysis page
        // can appear even though its animation never idles.
        repeat(50) { compose.mainClock.advanceTimeBy(100) }
        compose.onNodeWithText("Custom").assertExists()
    }
}

// Routes with arguments, opened on the root graph the way their callers build them.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RootRoutesTest {
    /**
     * This rule launches MainActivity, and the activity's content is then replaced so that only
     * RootNavGraph is under test.
     */
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private lateinit var nav: NavHostController

    @Before fun rootGraph() {
        compose.activity.setContent {
            nav = rememberNavController()
            RootNavGraph(nav, mutableStateOf(false), LocalDate.now()) {}
        }
        compose.waitForIdle()
    }

    @Test fun measurementAndWebLinkRoutesPassTheirArguments() {
        // Navigation runs on the UI thread, and the route comes from the same builder the callers
        // use.
        compose.runOnUiThread { nav.navigate(Screen.AddMeasurement.passMeasurementOption("waist", "Waist", "cm")) }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Waist").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("cm").assertIsDisplayed()
        compose.runOnUiThread { nav.navigate(Screen.WebLinks.passTitleUrl("Terms of use", "file:///android_asset/terms_of_use.html")) }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Terms of use").fetchSemanticsNodes().isNotEmpty() }
        // The URL is not shown as text, so it is read from the entry's arguments. The exact match
        // means the colon and slashes must pass through the route unchanged.
        assertEquals("file:///android_asset/terms_of_use.html", nav.currentBackStackEntry?.arguments?.getString("url"))
    }
}
