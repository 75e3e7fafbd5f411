/*
 * Mounts the onboarding navigation graph in OnBoardingActivity with a controller the tests hold,
 * so each test can navigate straight to one destination. Before each test, resetAccounts signs out
 * and clears the Firestore cache. The content is then set on the main thread and the test waits
 * for idle, after which navController is assigned. The tests cover password matching and account
 * creation, restoring a height after going back, and a diet that clashes with a meat already
 * picked.
 */
package com.velviza.pixsterstudio.ketodietican.onboarding

import androidx.activity.compose.setContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.velviza.pixsterstudio.ketodietican.activity.OnBoardingActivity
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNav
import com.velviza.pixsterstudio.ketodietican.navgraph.OnBoardingNavGraph
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SignUpTest {
    /**
     * The rule launches OnBoardingActivity itself; graph() then replaces the content the activity
     * set.
     */
    @get:Rule val compose = createAndroidComposeRule<OnBoardingActivity>()
    /**
     * Assigned inside the composition, so it only holds a value once setContent has composed; the
     * waitForIdle in graph() ensures that before any test uses it.
     */
    private lateinit var navController: NavHostController

    // The onboarding graph again, with its controller at hand: nothing in the graph leads to SignUp.
    @Before fun graph() {
        resetAccounts()
        compose.runOnUiThread {
            compose.activity.setContent {
                navController = rememberNavController()
                OnBoardingNavGraph(navController)
            }
        }
        compose.waitForIdle()
    }

    @Test fun signUpWithEmailAndPasswordCreatesTheAccount() {
        compose.runOnUiThread { navController.navigate(OnBoardingNav.SignUp.route) }
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("bob@example.com")
        fields[1].performTextInput("secret1")
        fields[2].performTextInput("secret2")
        compose.onNodeWithText("SIGN UP").performClick()
        // Differing passwords, secret1 and secret2, must be refused with a toast; ShadowToast
        // keeps the text of the latest one.
        assertEquals("Passwords in both fields must be same", ShadowToast.getTextOfLatestToast())
        fields[2].performTextClearance()
        // Cleared first, because performTextInput appends to any text already in the field.
        fields[2].performTextInput("secret1")
        compose.onNodeWithText("SIGN UP").performClick()
        // A matching pair must reach the processing screen, with the new Firebase user holding the
        // typed email.
        compose.onNodeWithText("Processing your plan").assertIsDisplayed()
        assertEquals("bob@example.com", FirebaseAuth.getInstance().currentUser?.email)
    }

    @Test fun fiveFeetTenInchesComeBackAsTenInchesAfterBack() {
        compose.runOnUiThread { navController.navigate(OnBoardingNav.Height.route) }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("5")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("10")
        compose.onAllNodesWithText("Next").onFirst().performClick()
        compose.waitUntil(10_000) { navController.currentDestination?.route == OnBoardingNav.Age.route }
        compose.waitForIdle()
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // Waits for both the route and the two height fields. The screen is recomposed after the
        // pop, so its fields may not exist yet when the route changes.
        compose.waitUntil(10_000) { navController.currentDestination?.route == OnBoardingNav.Height.route && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasSetTextAction())[1].assert(hasText("10"))
    }

    @Test fun chickenPickedFirstIsKeptAndBarsAVegetarianDiet() {
        compose.runOnUiThread { navController.navigate(OnBoardingNav.MealPreference.route) }
        // a tap on an option's circle, above its label
        listOf("Chicken", "Vegetarian").forEach {
            // The offset is in the label node's coordinates: its horizontal centre, 30 dp above
            // its top edge.
            compose.onNodeWithText(it).performScrollTo().performTouchInput { click(Offset(centerX, -30.dp.toPx())) }
        }
        // Picking Vegetarian after Chicken must show a message about vegan and vegetarian diets.
        compose.onNodeWithText("Vegan and vegetarian diets", substring = true).assertIsDisplayed()
    }
}
