/*
 * Drives the login path from the splash screen through onboarding with real activities and checks
 * what a login does with the profile stored for the account. Setup makes sure one account exists
 * with a known password, signing in to it or creating it. Each test stores a profile through
 * storedProfile, reaches the login form with openLogin, submits a password and then checks the
 * result: the main activity started with the profile copied into preferences, a whole-number
 * height accepted, a dialog leading to the goal step when no profile exists, or a password reset
 * request.
 */
package com.velviza.pixsterstudio.ketodietican.onboarding

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LoginTest {
    /**
     * An empty rule, because the app launches its own activities from splash instead of the test
     * setting content.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun oneAccount() {
        resetAccounts()
        val auth = FirebaseAuth.getInstance()
        runBlocking {
            // Sign-in is tried first and the account is created only if it fails, so setup works
            // whether or not the account survived resetAccounts.
            runCatching { auth.signInWithEmailAndPassword("ann@example.com", "secret1").await() }
                .getOrElse { auth.createUserWithEmailAndPassword("ann@example.com", "secret1").await() }
        }
    }

    private fun logIn(password: String) {
        // Field 1 is the password; it is cleared first because one test logs in twice, wrong then
        // right.
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(password)
        compose.onNodeWithText("Login").performClick()
    }

    private fun openLogin() {
        compose.onboardingFromSplash()
        compose.onNodeWithText(" Log in").performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("ann@example.com")
    }

    @Test fun loginLoadsTheProfileAndOpensTheMainScreen() {
        storedProfile("Maintain Weight")
        openLogin()
        logIn("wrong-one")
        // Waiting for the failure toast keeps the second attempt from overlapping the first.
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }
        logIn("secret1")
        assertEquals(MainActivity::class.java.name, compose.startedActivity().component?.className)
        // The profile is written on IO coroutines launched just before MainActivity starts, and an
        // earlier test's values may stand until then: wait for this account's.
        compose.waitUntil(10_000) {
            runBlocking { dataStore().getGoal().first() == "Maintain Weight" && dataStore().getManualDailyAllowance().first() == 1650 }
        }
        runBlocking {
            assertEquals("Maintain Weight", dataStore().getGoal().first())
            assertEquals(1650, dataStore().getManualDailyAllowance().first())
            // A successful login also leaves the onboarding state set to true.
            assertTrue(dataStore().getOnBoardingState().first())
        }
    }

    @Test fun loginReadsAWholeNumberHeight() {
        // Height stored as a whole Long in feet; reaching MainActivity shows the login read it
        // without failing.
        storedProfile("Lose Weight", "heightInFtInch" to 6L, "heightUnit" to "ft")
        openLogin()
        logIn("secret1")
        assertEquals(MainActivity::class.java.name, compose.startedActivity().component?.className)
    }

    @Test fun missingProfileShowsItsDialogAndGoesToTheGoalStep() {
        // Null stores no profile, which is what brings up the missing-profile dialog after login.
        storedProfile(null)
        openLogin()
        logIn("secret1")
        compose.onNodeWithText("Continue").performClick()
        compose.onNodeWithText("What's your goal?").assertIsDisplayed()
    }

    @Test fun forgotPasswordSendsTheResetRequest() {
        storedProfile(null)
        compose.onboardingFromSplash()
        compose.onNodeWithText(" Log in").performClick()
        // With the email field still empty the first tap only asks for an email; the request goes
        // out on the second tap, after the address is typed.
        compose.onNodeWithText("Forgot password?").performClick()
        compose.onNodeWithText("Please enter your email").assertIsDisplayed()
        compose.onNodeWithText("OK").performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("ann@example.com")
        compose.onNodeWithText("Forgot password?").performClick()
        compose.onNodeWithText("Check your\nemail").assertIsDisplayed()
        // Exactly one request, for the typed address, shows the tap made with an empty field sent
        // none.
        assertEquals(listOf("ann@example.com"), FirebaseAuth.getInstance().passwordResetRequests)
    }
}
