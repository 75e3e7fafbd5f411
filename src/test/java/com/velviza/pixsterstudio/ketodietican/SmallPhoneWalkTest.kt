/*
 * Walks from the splash through onboarding and log-in into MainActivity, across the tabs and the
 * settings, then as a premium user into the older Fitbit screens. Compose nodes are checked for
 * size and position before a semantic click. View-based controls get a real down and up event at
 * their centre, sent through the root view. The premium flag is cleared after each test.
 */
package com.velviza.pixsterstudio.ketodietican

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.google.firebase.auth.FirebaseAuth
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.Fitbit
import com.velviza.pixsterstudio.ketodietican.oldcode.activity.FitbitActivity
import com.velviza.pixsterstudio.ketodietican.onboarding.app
import com.velviza.pixsterstudio.ketodietican.onboarding.dataStore
import com.velviza.pixsterstudio.ketodietican.onboarding.onboardingFromSplash
import com.velviza.pixsterstudio.ketodietican.onboarding.resetAccounts
import com.velviza.pixsterstudio.ketodietican.onboarding.startedActivity
import com.velviza.pixsterstudio.ketodietican.onboarding.storedProfile
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

// The ways in from the start on a small phone (360 x 740 dp), drawn natively and followed by touch:
// every control touched has a size, lies inside the window and opens what it names.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class SmallPhoneWalkTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun SemanticsNodeInteraction.onScreen(): SemanticsNodeInteraction {
        // Bounds are window pixels compared with the display size, so the window is taken to fill
        // the display. For example, a right edge at 361 on a 360-pixel display fails.
        val bounds = fetchSemanticsNode().boundsInWindow
        val window = app.resources.displayMetrics
        assertTrue("0 px or off the screen: $bounds", bounds.width > 0f && bounds.height > 0f && bounds.left >= 0f && bounds.top >= 0f &&
            bounds.right <= window.widthPixels && bounds.bottom <= window.heightPixels)
        return this
    }
    private fun SemanticsNodeInteraction.touch() = onScreen().performClick()

    // An older screen's control: on the screen with a size, then touched at its middle through the window.
    private fun View.touch() {
        val at = IntArray(2).also { getLocationInWindow(it) }
        // isShown also fails when an ancestor is hidden. At x 300 with width 80 in a root 360
        // wide, the right edge is 380, so the check fails.
        assertTrue("$this is 0 px, hidden or off the screen", isShown && width > 0 && height > 0 && at[0] >= 0 && at[1] >= 0 &&
            at[0] + width <= rootView.width && at[1] + height <= rootView.height)
        // This is the centre of the view: at (40, 100) with size 200 by 48, it is touched at (140,
        // 124).
        val x = at[0] + width / 2f; val y = at[1] + height / 2f; val time = SystemClock.uptimeMillis()
        // Events go to the root view so that hit testing picks the target; an overlapping view
        // would take the touch instead.
        rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Idling runs any work the click posted, such as starting an activity, before the next
        // check.
        ShadowLooper.idleMainLooper()
    }
    private fun shown(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Resets premium so that later tests start as free users.
     */
    @After fun freeUser() = runBlocking { dataStore().savePremium(false) }

    @Test fun logInThenTheTabsTheSettingsAndAPremiumUsersFitbitScreen() {
        resetAccounts()
        runBlocking { FirebaseAuth.getInstance().createUserWithEmailAndPassword("walk@example.com", "secret1").await() }
        storedProfile("Lose Weight")
        compose.onboardingFromSplash()
        // The match is exact and case-sensitive, so the leading space is needed.
        compose.onNodeWithText(" Log in").touch()
        // Text fields are chosen by order: the first gets the address, the second the password.
        compose.onAllNodes(hasSetTextAction())[0].onScreen().performTextInput("walk@example.com")
        compose.onAllNodes(hasSetTextAction())[1].onScreen().performTextInput("secret1")
        compose.onNodeWithText("Login").touch()
        val started = compose.startedActivity()
        assertEquals(MainActivity::class.java.name, started.component?.className)
        val main = ActivityScenario.launch<MainActivity>(started)

        // tab is the Role.Tab matcher from MainHostTest.kt in this package.
        compose.tab("Recipes").touch()
        compose.onNodeWithText("Custom").onScreen()
        compose.tab("Keto insights").touch()
        compose.tab("Community").touch()
        compose.onNodeWithText("Home").onScreen()
        compose.tab("Diary").touch()
        compose.onNodeWithContentDescription("Settings").touch()
        shown(app.getString(R.string.about_keto_manager))
        main.onActivity { it.onBackPressedDispatcher.onBackPressed() }

        // The trackers are for premium users: one opens the older Fitbit screen and connects.
        runBlocking { dataStore().savePremium(true) }
        compose.onNodeWithText(app.getString(R.string.fitness_tracker)).touch()
        compose.onNodeWithText("Fitbit").touch()
        val fitbit = compose.startedActivity()
        assertEquals(FitbitActivity::class.java.name, fitbit.component?.className)
        // requireViewById throws if the button is missing; the touch runs inside onActivity, on
        // the main thread.
        ActivityScenario.launch<FitbitActivity>(fitbit).onActivity { it.requireViewById<Button>(R.id.connect_fitbit).touch() }
        // Connecting must start the Fitbit activity.
        assertEquals(Fitbit::class.java.name, compose.startedActivity().component?.className)
    }
}
