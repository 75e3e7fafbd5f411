/*
 * Drives the app from its splash screen through the first onboarding screens on a 411 by 891 dp
 * screen and checks what a user with no account sees there. resetAccounts runs before every test,
 * and each test starts through onboardingFromSplash.
 */
package com.velviza.pixsterstudio.ketodietican

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velviza.pixsterstudio.ketodietican.onboarding.onboardingFromSplash
import com.velviza.pixsterstudio.ketodietican.onboarding.resetAccounts
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartTest {
    /**
     * createEmptyComposeRule launches no activity itself, so onboardingFromSplash must run before
     * any node is looked up.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun newUser() = resetAccounts()

    @Test fun newUserSeesTheIntroScreen() {
        compose.onboardingFromSplash()
        compose.onNodeWithText("Get started").assertIsDisplayed()
        compose.onNodeWithText("Already have an account?").assertIsDisplayed()
    }

    @Test fun introButtonsLeadToGoalAndLogin() {
        val onboarding = compose.onboardingFromSplash()
        compose.onNodeWithText("Get started").performClick()
        compose.onNodeWithText("What's your goal?").assertIsDisplayed()
        // Back through the activity's dispatcher is expected to return to the intro. The leading
        // space in " Log in" is part of the exact text being matched.
        onboarding.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText(" Log in").performClick()
        compose.onNodeWithText("It's good to see\nyou again").assertIsDisplayed()
    }
}
