package com.velviza.pixsterstudio.ketodietican.onboarding

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velviza.pixsterstudio.ketodietican.activity.OnBoardingActivity
import com.velviza.pixsterstudio.ketodietican.activity.SplashActivity
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

// Test steps shared by the onboarding tests: a clean start, the start chain, and what the app wrote.

val app: Application get() = ApplicationProvider.getApplicationContext()

fun resetAccounts() {
    FirebaseAuth.getInstance().signOut()
    FirebaseFirestore.getInstance().clearPersistence()
}

// The next activity the app started, once there is one.
fun ComposeTestRule.startedActivity(): Intent {
    waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
    return shadowOf(app).nextStartedActivity
}

// Starts SplashActivity as the launcher does, checks it opens onboarding, and opens that.
fun ComposeTestRule.onboardingFromSplash(): ActivityScenario<OnBoardingActivity> {
    ActivityScenario.launch(SplashActivity::class.java)
    val next = startedActivity()
    assertEquals(OnBoardingActivity::class.java.name, next.component?.className)
    return ActivityScenario.launch(next)
}

fun dataStore() = DataStorePreferenceHelper(app)

// MainActivity's root graph makes the view models as it starts, and they read the signed-in user then:
// a rule ordered before the activity's signs in first.
fun signedInBeforeStart() = object : ExternalResource() {
    override fun before() {
        FirebaseFirestore.getInstance().clearPersistence()
        FirebaseAuth.getInstance().signInAnonymously()
    }
}

// Signs out the account just made, with a profile and macro ratio stored for it when given.
fun storedProfile(goal: String?, vararg more: Pair<String, Any>) = runBlocking {
    val auth = FirebaseAuth.getInstance()
    if (goal != null) {
        val profile = FirebaseFirestore.getInstance().collection("User").document(auth.currentUser!!.uid)
            .collection("UserProfile").document("ProfileDetail")
        profile.set(mapOf("goal" to goal, "gender" to "Female", "age" to 41L, "carbTracking" to "C") + more).await()
        profile.collection("MacroRatio").document("CurrentRatio")
            .set(mapOf("totalCalories" to 1650.0, "carbPercentage" to 5.0, "fatPercentage" to 70.0, "proteinPercentage" to 25.0)).await()
    }
    auth.signOut()
}
