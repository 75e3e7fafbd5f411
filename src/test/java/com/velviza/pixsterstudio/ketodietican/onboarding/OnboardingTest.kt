/*
 * Drives onboarding end to end under Robolectric on a 411 by 891 dp screen. Each test starts from
 * SplashActivity through onboardingFromSplash, after resetAccounts has signed out and cleared the
 * Firestore cache. The helpers find nodes by visible text or by position among editable fields, so
 * a field index counts from the first field on the current step. The full walk checks the computed
 * allowance, a source link and an allergy pick, then lets time run in steps and reads back what
 * was written to Firestore and the preferences store. The other tests each check one branch: the
 * skipped goal-weight step, unit taps and the terms page.
 */
package com.velviza.pixsterstudio.ketodietican.onboarding

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OnboardingTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Runs before every test, so none inherits a signed-in Firebase user or cached Firestore data
     * from an earlier one.
     */
    @Before fun newUser() = resetAccounts()

    /**
     * Several nodes can share a text, such as a title and a button, so the first match is tapped;
     * onNodeWithText would instead fail on more than one match.
     */
    private fun click(text: String) = compose.onAllNodesWithText(text).onFirst().performClick()
    /**
     * Indexes all nodes that accept text input in semantics order. On the height step, 0 is the
     * feet field and 1 the inches field.
     */
    private fun type(field: Int, text: String) = compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)
    private fun shows(text: String) = compose.onNodeWithText(text).assertIsDisplayed()

    // native graphics lay the text out, so a tap finds the source link under it
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun newUserAnswersTheStepsAndContinuesWithoutAccount() {
        val onboarding = compose.onboardingFromSplash()
        click("Get started"); click("Lose Weight")
        click("Male")
        type(0, "180"); click("Next")
        shows("What's your\ngoal weight?"); type(0, "160"); click("Next")
        type(0, "5"); type(1, "9"); click("Next")
        type(0, "30"); click("Next")
        click("Net Carbs")
        // BMR 1767 for 81.65 kg, 175.3 cm (5 ft 9 in), 30 years; x1.2, less 100 for net carbs, less 24 % to lose
        shows("1536"); shows("19g")
        // a tap on the first source link opens it
        val sources = compose.onNodeWithText("www.ncbi", substring = true).performScrollTo()
        val layout = mutableListOf<TextLayoutResult>()
        sources.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        // The centre of the bounding box of the first character of "ncbi" in the laid-out text, in
        // the node's own coordinates. The tap therefore lands on the link span rather than the
        // middle of the whole text block.
        val link = layout[0].getBoundingBox(layout[0].layoutInput.text.indexOf("ncbi")).center
        sources.performTouchInput { click(link) }
        // startedActivity waits up to 10 s for a recorded start, then takes it off the queue. The
        // link must leave as an intent carrying the site's root address.
        assertEquals("https://www.ncbi.nlm.nih.gov", compose.startedActivity().dataString)
        click("NEXT")
        click("Eggs")
        // the dairy allergy reads Dairy; a tap on its circle, above the label (which takes no taps), picks it
        compose.onNodeWithText("Dairy").performScrollTo().performTouchInput { click(Offset(centerX, -30.dp.toPx())) }
        click("Next")
        shows("Welcome to a healthier life")
        // With the clock stopped, time on the Continue screen only passes through the
        // advanceTimeBy steps below.
        compose.mainClock.autoAdvance = false
        click("Continue")
        // in steps, as time passes: the screen takes up what it stores as it goes
        lateinit var data: DataStoreViewModel
        // The activity's own ViewModelProvider returns the instance the screen uses, so the test
        // reads the values the screen stored.
        onboarding.onActivity { data = ViewModelProvider(it)[DataStoreViewModel::class.java] }
        // 110 steps of 100 ms move the compose clock 11 s in total. The 5 ms real sleep in each
        // step gives work on other threads time to finish.
        repeat(110) { step ->
            // the split stored at the start is read back on IO long before the profile is saved at 5 s; the
            // test clock runs ahead of real time, so it waits for that here
            if (step == 40) compose.waitUntil(10_000) { listOf(data.carbPer, data.fatPer, data.proteinPer).map { it.value } == listOf(5, 70, 25) }
            compose.mainClock.advanceTimeBy(100); Thread.sleep(5)
        }
        assertEquals(MainActivity::class.java.name, compose.startedActivity().component?.className)

        val user = FirebaseFirestore.getInstance().collection("User").document(FirebaseAuth.getInstance().currentUser!!.uid)
        val profile = user.collection("UserProfile").document("ProfileDetail")
        runBlocking {
            assertEquals("Lose Weight", profile.get().await().getString("goal"))
            assertEquals(true, profile.collection("Allergy").document("allergy").get().await().getBoolean("dairyAllergy"))
            val ratio = profile.collection("MacroRatio").document("CurrentRatio").get().await()
            // the allowance and the split onboarding stores: 5 % carbs, 70 % fat, 25 % protein
            assertEquals(listOf(1535.0, 5.0, 70.0, 25.0), listOf("totalCalories", "carbPercentage", "fatPercentage", "proteinPercentage")
                .map { (ratio.get(it) as Number).toDouble() })
            // The weight entry is written on its own, so the check polls for up to 10 s until
            // Weight_data holds exactly one document.
            compose.waitUntil(10_000) { runBlocking { user.collection("Weight_data").get().await().size() == 1 } }
            // Onboarding must be marked done in the preferences store, and the manual allowance
            // stored there must be 1535, the same as the totalCalories in the stored ratio.
            assertEquals(true, dataStore().getOnBoardingState().first())
            assertEquals(1535, dataStore().getManualDailyAllowance().first())
        }
    }

    @Test fun maintainWeightSkipsTheGoalWeightStep() {
        compose.onboardingFromSplash()
        click("Get started"); click("Maintain Weight")
        // Waits for the chosen goal to reach the preferences store before the gender step is
        // answered.
        compose.waitUntil(10_000) { runBlocking { dataStore().getGoal().first() == "Maintain Weight" } }
        click("Female")
        type(0, "150"); click("Next")
        shows("What's your\nheight?")
    }

    @Test fun kilogramsTappedAgainKeepTheWeight() {
        compose.onboardingFromSplash()
        click("Get started"); click("Lose Weight")
        click("Male")
        // The first kg tap converts the typed pounds. The second tap, on the unit already chosen,
        // must not convert again, which would give about 37.0.
        type(0, "180"); click("kg"); click("kg")
        // 180 lb is 81.6 kg, converted once
        shows("81.6")
    }

    @Test fun goalWeightUnitTappedBeforeTyping() {
        compose.onboardingFromSplash()
        click("Get started"); click("Lose Weight")
        click("Male")
        type(0, "180"); click("Next")
        shows("What's your\ngoal weight?"); click("kg")
        type(0, "70"); click("Next")
        shows("What's your\nheight?")
    }

    @Test fun termsLinkOpensTheLocalPage() {
        val onboarding = compose.onboardingFromSplash()
        click("Terms of use")
        shows("Terms of use")
        onboarding.onActivity {
            assertEquals("file:///android_asset/terms_of_use.html", shadowOf(webViewIn(it.window.decorView)!!).lastLoadedUrl)
        }
    }

    /**
     * A depth-first search that returns the view itself if it is a WebView. Otherwise it returns
     * the first WebView among a group's children in child order, or null for any other leaf view.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }
}
