/*
 * SettingsHost is the base of every settings test here. It signs in anonymously, builds a
 * MainActivity and replaces its content with a NavHost around settingNavGraph. It then navigates
 * to the route that the test names. open() first waits until the view models made with
 * hiltViewModel() have loaded, and until any extra ready condition holds. Each subclass then
 * drives one screen. It checks Firestore under User/<uid>, DataStore through stored(),
 * Robolectric's alarm, notification, dialog and toast shadows, or the next started activity.
 * until() idles the main looper on every poll, and the asynchronous results only arrive through
 * that.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.velviza.pixsterstudio.ketodietican.util.RuleView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.activity.OnBoardingActivity
import com.velviza.pixsterstudio.ketodietican.activity.SplashActivity
import com.velviza.pixsterstudio.ketodietican.data.model.UserProfile
import com.velviza.pixsterstudio.ketodietican.navgraph.settingNavGraph
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.*
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.Screen

/**
 * The settings jobs: the settings graph as the program registers it, on the Firebase stand-ins and Room. One job a
 * class, so each starts in a JVM of its own (the stand-ins and the preference store live as long as the JVM).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
abstract class SettingsHost {
    /**
     * Launches nothing itself; it attaches to the activity that open() builds.
     */
    @get:Rule val compose = createEmptyComposeRule()
    protected val app: Application get() = ApplicationProvider.getApplicationContext()
    protected val db get() = FirebaseFirestore.getInstance()
    /**
     * A getter, so each use constructs a new helper over the application context.
     */
    protected val store get() = DataStorePreferenceHelper(app)
    protected lateinit var uid: String
    /**
     * nav and the view models below are assigned during the first composition in open(); reading
     * them earlier throws.
     */
    protected lateinit var nav: NavHostController
    protected lateinit var reminders: ReminderViewModel
    protected lateinit var data: DataStoreViewModel
    protected lateinit var profiles: UserProfileViewModel

    protected fun s(id: Int) = app.getString(id)
    /**
     * onFirst tolerates several matches, where a single-node lookup would fail on duplicated text.
     */
    protected fun text(t: String) = compose.onAllNodesWithText(t, useUnmergedTree = true).onFirst()
    /**
     * A missing document gives an empty map, so profile().isEmpty() tests for deletion; .result
     * needs the get to have completed.
     */
    protected fun profile() = db.document("User/$uid/UserProfile/ProfileDetail").get().result.data ?: emptyMap()
    /**
     * Runs the given preference getter and blocks for the flow's first value.
     */
    protected fun <T> stored(get: DataStorePreferenceHelper.() -> kotlinx.coroutines.flow.Flow<T>) = runBlocking { store.get().first() }

    @Before fun signIn() {
        FirebaseAuth.getInstance().signInAnonymously()
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Lets exact alarms be scheduled, which the reminder tests count on.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * runCatching keeps a failure during teardown from hiding the test's own result.
     */
    @After fun close() { runCatching { host?.pause()?.stop()?.destroy() } }

    // The settings graph under a stand-in caller; the delete confirmation (and any root route a test names) beside it as the root graph does.
    // The program makes these view models at its start, long before a settings screen opens, so they load first.
    protected var host: ActivityController<MainActivity>? = null
    protected fun open(route: String, beside: NavGraphBuilder.() -> Unit = {}, ready: () -> Boolean = { true }) {
        // Tears down the previous activity so only one composition exists.
        host?.pause()?.stop()?.destroy()
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        // setContent replaces what MainActivity showed, so only this graph is on screen.
        host!!.get().setContent {
            nav = rememberNavController()
            reminders = hiltViewModel()
            profiles = hiltViewModel()
            data = hiltViewModel()
            val weight = hiltViewModel<WeightDataViewModel>()
            // The Triple only creates the three view models that settingNavGraph takes.
            val (nutrition, meal, knowIt) = Triple(hiltViewModel<NutritionViewModel>(), hiltViewModel<MealViewModel>(), hiltViewModel<KnowItViewModel>())
            // A start destination with the text "home" lets home() detect a return to the root.
            NavHost(nav, "home") {
                composable("home") { Text("home") }
                settingNavGraph(nav, profiles, data, weight, reminders, nutrition, meal, knowIt)
                composable(Screen.DeleteConfirmScreen.route) { DeleteConfirmationScreen(profiles, nav) }
                beside()
            }
        }
        // The isInitialized check comes first: data is assigned after reminders, so once it holds,
        // reminders can be read safely. The notes flag must also match the stored preference,
        // which shows that the view model has caught up with DataStore.
        until { ::data.isInitialized && reminders.defaultWeightNotification.value.ID != null && data.notesTracker.value == stored { getNotesTracker() } && ready() }
        // Navigation is done on the UI thread, and only once loading is complete.
        compose.runOnUiThread { nav.navigate(route) }
        tick()
    }

    protected fun tick() = compose.waitForIdle()
    // Room and the Firestore stand-in answer on the main looper, which only runs when it is idled.
    protected fun until(done: () -> Boolean) = compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
    protected fun click(t: String) { text(t).performClick(); tick() }

    protected fun back() { compose.onNodeWithContentDescription("Back").performClick(); tick() }
    /**
     * Waits until the placeholder start destination is shown again after a screen pops back.
     */
    protected fun home() = until { compose.onAllNodesWithText("home").fetchSemanticsNodes().isNotEmpty() }
    /**
     * Consumes the next started intent; it returns null when none is left.
     */
    protected fun started() = shadowOf(app).nextStartedActivity

    /**
     * Writes without awaiting, so later reads see it only after the write lands: 1.8 m, starting
     * and current weight 80 kg, goal 70 kg.
     */
    protected fun seedProfile() = db.document("User/$uid/UserProfile/ProfileDetail").set(UserProfile(gender = "Male", age = 30,
        heightInM = 1.8, currentWeightInKg = 80.0, startWeightInKg = 80.0, goalWeightInKg = 70.0, goal = "Lose weight", weightUnit = "kg"))
}

class SettingsProfileTest : SettingsHost() {
    @Test fun profileIsSavedToDataStoreAndFirestore() {
        seedProfile()
        db.document("User/$uid/UserProfile/ProfileDetail").update("platform", "iOS")
        // The ready check waits for the seeded gender to reach the view model before the screen
        // opens.
        open(Screen.ProfileSetting.route) { profiles.user.value.gender == "Male" }
        click(s(R.string.gender))
        click(s(R.string.female))
        // feet and inches chosen, then the height ruler dragged 20 cm up
        click(s(R.string.height))
        click("ft / in")
        // A depth-first search that returns the first RuleView found under the given view.
        fun ruler(v: View): RuleView? = v as? RuleView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { ruler(it) }
        // The finger goes down at x 300 and moves to x 100, a drag of 200 px; it raises the height
        // from 1.8 to 2.0 m.
        ruler(host!!.get().window.decorView)!!.run { listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)
            .forEach { (action, x) -> dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0)) } }
        tick()
        back()
        home()
        // Both sides are polled: the profile document in Firestore and the gender in DataStore.
        until { profile()["gender"] == "Female" && stored { getGender() } == s(R.string.female) }
        // The unit becomes "ft" while the height is still stored in metres: 1.8 + 0.2 = 2.0.
        assertEquals(listOf("ft", 2.0), listOf(profile()["heightUnit"], profile()["heightInM"]))
        // The weight is untouched by the height change and stays at the seeded 80.0.
        assertEquals(80.0, (profile()["currentWeightInKg"] as Number).toDouble(), 0.01)
    }
}

class SettingsDiaryTest : SettingsHost() {
    @Test fun diarySettingsAreSavedOnBack() {
        open(Screen.DiarySetting.route)
        // Turns the first switch on the screen off; the expected result is both notes flags set to
        // false.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        tick()
        back()
        home()
        // The flag is written to the profile and to the preference store only once the screen is
        // left with back.
        until { profile()["isNotesOn"] == false && !stored { getNotesTracker() } }
    }
}

class SettingsMealReminderTest : SettingsHost() {
    @Test fun mealReminderSetsTheAlarmAndTheReceiverPostsTheNotification() {
        open(Screen.ReminderSetting.route) { reminders.defaultBreakfastNotification.value.ID != null }
        // Switching the first reminder on opens a TimePickerDialog, which the test then answers.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        tick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(7, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        tick()
        // single() requires exactly one scheduled alarm after 7:30 is confirmed.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The channel is created by hand before the receiver runs, with the id the receiver posts
        // to.
        ReminderServiceHelper().createNotificationChannel(app, "reminder_notification_channel_id", "Reminders", "")
        // The receiver gets the intent saved in the alarm's PendingIntent, as if the alarm had
        // fired.
        ReminderServiceHelper().onReceive(app, shadowOf(alarm.operation).savedIntent)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Tapping the notification must start SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }
}

class SettingsReminderWithoutPermissionTest : SettingsHost() {
    @Test fun aDailyReminderFiredWithoutNotificationPermissionIsSetAgain() {
        open(Screen.ReminderSetting.route) { reminders.defaultBreakfastNotification.value.ID != null }
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        tick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(7, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        tick()
        // POST_NOTIFICATIONS is never granted in this test.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // Polls until one alarm is scheduled again after the fire; the next check wants no
        // notification posted.
        until { alarms.scheduledAlarms.size == 1 }
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}

class SettingsCustomReminderTest : SettingsHost() {
    @Test fun customReminderNeedsANoteThenSetsItsAlarm() {
        open(Screen.AddCustomReminderSetting.route)
        click(s(R.string.save))
        // Saving without a note must only show the toast.
        assertEquals("Please Enter Note", ShadowToast.getTextOfLatestToast())
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Take vitamins")
        tick()
        click(s(R.string.save))
        home()
        // The saved reminder must carry the typed title and TYPE "0".
        until { reminders.allNotification.value.any { it.TITLE == "Take vitamins" && it.TYPE == "0" } }
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // The alarm's intent carries the note under the notificationTitle extra.
        assertEquals("Take vitamins", shadowOf(alarm.operation).savedIntent.getStringExtra("notificationTitle"))
    }
}

class SettingsCalorieGoalTest : SettingsHost() {
    @Test fun calorieGoalIsSavedWithItsMacroTotal() {
        // Stored before open(), so the screen starts at the -20 % setting.
        runBlocking { store.saveCalorieDeficit(-20) }
        seedProfile()
        open(Screen.CalorieGoalSetting.route) { data.calorieDeficit.value == -20 && profiles.user.value.gender == "Male" }
        text("Lose Weight :").assertExists()
        // -20 % of about 2100 kcal a day: 0.85 lb a week, shown in the profile's kilograms
        compose.onAllNodesWithText("Lose 0.4 Kg", substring = true, useUnmergedTree = true).onFirst().assertExists()
        // the slider's right end tapped: +35 %
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performTouchInput { click(centerRight) }
        text("Gain Weight :").assertExists()
        click("CONTINUE")
        home()
        // calorieDeficite is the field name the profile document uses.
        until { (profile()["calorieDeficite"] as? Number)?.toInt() == 35 }
        // A lambda so that each poll reads the ratio document again.
        val goal = { db.document("User/$uid/UserProfile/ProfileDetail/MacroRatio/CurrentRatio").get().result.data?.get("totalCalories") as? Number }
        // The stored total must equal the daily allowance saved in the preferences.
        until { goal() != null && goal()!!.toInt() == stored { getManualDailyAllowance() } }
    }
}

class SettingsMacroGoalTest : SettingsHost() {
    @Test fun macroGoalsNotAddingUpToAHundredAreNotSaved() {
        open(Screen.MacronutrientGoalSetting.route)
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).onFirst()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(40f) }
        tick()
        click(s(R.string.update))
        // Update with a bad total must keep the screen open.
        assertEquals(Screen.MacronutrientGoalSetting.route, nav.currentDestination!!.route)
        click(s(R.string.reset_to_default))
        click(s(R.string.update))
        home()
        // After the reset, the stored carb share is 5.
        until { stored { getCarbPer() } == 5 }
    }
}

class SettingsLogoutTest : SettingsHost() {
    @Test fun logoutGoesBackToOnboarding() {
        // Not awaited; the next steps take the account as signed in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("keto@mail.example", "secret1")
        open(Screen.AccountSetting.route)
        click(s(R.string.logout))
        // onLast presses the confirmation, since the word also shows in the dialog's own text.
        compose.onAllNodesWithText("Logout").onLast().performClick()
        tick()
        assertNull(FirebaseAuth.getInstance().currentUser)
        // Signing out must start OnBoardingActivity.
        assertEquals(OnBoardingActivity::class.java.name, started().component!!.className)
    }
}

class SettingsDeleteAccountTest : SettingsHost() {
    @Test fun deletingAnAnonymousAccountRemovesItsProfileAndGoesBackToOnboarding() {
        seedProfile()
        open(Screen.AccountSetting.route)
        click(s(R.string.delete))
        compose.onAllNodesWithText("Delete").onLast().performClick()
        // Polls both conditions: the auth user is gone and the profile document is empty.
        until { FirebaseAuth.getInstance().currentUser == null && profile().isEmpty() }
        assertEquals(OnBoardingActivity::class.java.name, started().component!!.className)
    }
}
