/*
 * Drives the app's main activity under Robolectric through the diary's activity flows, then checks
 * both the screen and the documents stored under User/<uid>. Each test seeds any collections it
 * needs and builds a fresh MainActivity with open(). It reaches the activity list with
 * toActivities(), acts through the compose rule, and reads the stored documents back with docs().
 * signIn runs before every test: it clears persistence, signs in anonymously and saves a BMR of
 * 2400.0. The calorie assertions pass that same 2400.0 to activityCalories. uid is set only in
 * signIn, so the path helpers depend on it having run.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onLast
import org.robolectric.android.controller.ActivityController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.velviza.pixsterstudio.ketodietican.MainActivity
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.util.Other
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** The activity jobs: the activity screens opened from the Diary tab of the main host, on the Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ActivityJobsTest {
    /**
     * An empty rule launches no activity of its own; it works against whichever activity open()
     * builds.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so every access asks for the default instance instead of keeping one in a field.
     */
    private val db get() = FirebaseFirestore.getInstance()
    /**
     * Assigned only in signIn; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var uid: String

    private fun s(id: Int) = app.getString(id)
    /**
     * Takes .result at once, so it relies on the get task being complete already; a pending task
     * makes result throw.
     */
    private fun docs(collection: String) = db.collection("User/$uid/$collection").get().result.documents
    /**
     * The unmerged tree finds text inside rows that merge their children; onNodeWithText fails
     * when more than one node matches.
     */
    private fun text(t: String) = compose.onNodeWithText(t, useUnmergedTree = true)

    @Before fun signIn() {
        // Clears locally held documents first, so docs() and single() don't see writes made by an
        // earlier test in the same process.
        db.clearPersistence()
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().signInAnonymously()
        // currentUser is read straight after signInAnonymously without awaiting its task, so the
        // !! depends on the sign-in having finished synchronously.
        uid = FirebaseAuth.getInstance().currentUser!!.uid
        // runBlocking makes sure the preferences are written before any activity is built and
        // reads them.
        runBlocking { DataStorePreferenceHelper(app).run { savePlatform("Android"); saveBMR(2400.0) } }
    }

    // The app's main host (a new start each time), opening at the Diary tab.
    private var host: ActivityController<MainActivity>? = null
    private fun open() {
        // Tears down the previous activity first, so at most one MainActivity is alive and the
        // compose rule finds a single root.
        host?.pause()?.stop()?.destroy()
        // setup() takes the activity through create, start and resume before the first wait.
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitForIdle()
    }

    // The "+" of the diary's activity card, after the four meals'.
    private fun toActivities() {
        // Index 4 is the fifth "+" node, which relies on the four meal cards' buttons coming
        // earlier in the tree; the scroll brings it into the 800dp-high screen before the click.
        compose.onAllNodesWithText("+")[4].performScrollTo().performClick()
        compose.waitForIdle()
    }

    // The diary's activity card lists the day's tracked activity.
    private fun onDiary(row: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(row, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Uses the first editable node as the minutes field. It always clears the field but types only
     * a non-empty value, so minutes("") leaves the field blank.
     */
    private fun minutes(value: String) = compose.onAllNodes(hasSetTextAction()).onFirst().run {
        performTextClearance(); if (value.isNotEmpty()) performTextInput(value)
    }

    // Swipes the row open and taps the delete button behind it, at the end of the row.
    private fun swipeDelete(name: String) {
        val row = compose.onAllNodesWithText(name).onFirst()
        // The row's vertical centre is measured before the swipe, because the click has to land on
        // that same line once the row has moved.
        val y = row.fetchSemanticsNode().boundsInRoot.center.y
        row.performTouchInput { swipeLeft() }
        compose.waitForIdle()
        // On the root, width is the full screen width; 35dp in from the right edge falls on the
        // delete button at the end of the row.
        compose.onRoot().performTouchInput { click(Offset(width - 35.dp.toPx(), y)) }
        compose.waitForIdle()
    }

    /**
     * The High filter must remove Badminton. A blank minutes field must raise the toast, and 45
     * minutes must write one tracked document with the expected calories.
     */
    @Test fun activityIsSearchedFilteredByIntensityAndTracked() {
        // A recent and a custom activity keep the pages beside "All" off their looping empty-state animation.
        db.collection("User/$uid/ActivityRecent").document("r1").set(mapOf("Name" to "Yoga", "emoji" to "🧘",
            "duration" to 20, "intensity" to "Low", "mets" to "2.5", "points" to "50"))
        db.collection("User/$uid/ActivityCustom").document("c1").set(mapOf("Name" to "Rowing", "emoji" to "✅",
            "mets" to "5.0", "intensity" to "Medium", "points" to "500"))
        open()
        toActivities()
        // Waits for a default entry, so the filter is applied to a list that has finished loading.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Badminton").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Filter Icon").performClick()
        compose.waitForIdle()
        text(s(R.string.high)).performClick()
        text(s(R.string.apply)).performClick()
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Badminton").fetchSemanticsNodes().isEmpty())
        // Types into the first editable node, the search field here; "basket" is enough for
        // Basketball to be matched.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("basket")
        text("Basketball").performClick()
        compose.waitForIdle()
        text(s(R.string.high_intensity)).assertExists()
        minutes("")
        text(s(R.string.track)).performClick()
        assertEquals("Enter minute value", ShadowToast.getTextOfLatestToast())
        minutes("45")
        text(s(R.string.track)).performClick()
        // Checks the row in the diary, then again after a new activity is built, so the entry is
        // read back from storage and not only kept in memory.
        onDiary("Basketball  45 min")
        open()
        onDiary("Basketball  45 min")
        // single() fails on zero or on more than one document, so a second track or a missing
        // write both fail here.
        val tracked = docs("Activity_track").single().data!!
        // duration_min is read through Number and converted, so the check holds whether it comes
        // back as Int or Long.
        assertEquals(listOf("Basketball", "High intensity", 45L), listOf(tracked["name"], tracked["intensity"], (tracked["duration_min"] as Number).toLong()))
        // A delta of 0.0 demands the exact value that activityCalories gives for 2400.0, 6.5f and
        // 45 minutes.
        assertEquals(Other().activityCalories(2400.0, 6.5f, 45).toDouble(), (tracked["nf_calories"] as Number).toDouble(), 0.0)
    }

    @Test fun recentActivityIsTrackedAgainAndDeleted() {
        db.collection("User/$uid/ActivityRecent").document("r1").set(mapOf("Date" to "01/01/2025", "Name" to "Yoga",
            "emoji" to "🧘", "duration" to 20, "intensity" to "Low", "mets" to "2.5", "points" to "50"))
        open()
        toActivities()
        text(s(R.string.recent)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Yoga").fetchSemanticsNodes().isNotEmpty() }
        text("Yoga").performClick()
        compose.waitForIdle()
        text(s(R.string.track)).performClick()
        onDiary("Yoga  20 min")
        // The 20 minutes come from the seeded recent entry; the test types no minutes.
        assertEquals(20L, (docs("Activity_track").single().data!!["duration_min"] as Number).toLong())
        toActivities()
        text(s(R.string.recent)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Yoga").fetchSemanticsNodes().isNotEmpty() }
        swipeDelete("Yoga")
        // Counts the whole ActivityRecent collection after the swipe-delete and expects exactly
        // one document left.
        assertEquals(1, docs("ActivityRecent").size)
    }

    @Test fun customActivityIsCreatedListedTrackedAndDeleted() {
        open()
        toActivities()
        // The empty Custom page loops its animation: the clock is moved by hand until the create screen is open.
        compose.mainClock.autoAdvance = false
        text(s(R.string.custom)).performClick()
        // Twenty steps of 100 ms move the frozen clock 2 s, long enough for the page change to
        // settle.
        repeat(20) { compose.mainClock.advanceTimeBy(100) }
        compose.onAllNodesWithText("CREATE").onFirst().performClick()
        repeat(20) { compose.mainClock.advanceTimeBy(100) }
        // Restored so later waitForIdle and waitUntil calls advance the clock on their own again.
        compose.mainClock.autoAdvance = true
        text(s(R.string.add)).performClick()
        // Add with nothing entered must give the required toast and write nothing.
        assertEquals(s(R.string.required), ShadowToast.getTextOfLatestToast())
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Rowing")
        compose.onAllNodesWithText(s(R.string.required))[0].performClick()
        // onLast picks the last node when the text shows in more than one place.
        compose.onAllNodesWithText(s(R.string.medium)).onLast().performClick()
        text(s(R.string.add)).performClick()
        // The write is asynchronous, so the test polls the collection before reading it.
        compose.waitUntil(5_000) { docs("ActivityCustom").isNotEmpty() }
        val custom = docs("ActivityCustom").single().data!!
        // The test enters only the name and Medium. The emoji, mets and points expected here are
        // therefore what the create screen stores without other input.
        assertEquals(listOf("Rowing", "✅", "5.0", "Medium", "500"),
            listOf(custom["Name"], custom["emoji"], custom["mets"], custom["intensity"], custom["points"]))
        text(s(R.string.custom)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Rowing").fetchSemanticsNodes().isNotEmpty() }
        text("Rowing").performClick()
        compose.waitForIdle()
        text(s(R.string.track)).performClick()
        // The prefix with two spaces matches the Rowing row whatever minutes it shows.
        onDiary("Rowing  ")
        assertEquals("Rowing", docs("Activity_track").single().data!!["name"])
        toActivities()
        text(s(R.string.custom)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Rowing").fetchSemanticsNodes().isNotEmpty() }
        swipeDelete("Rowing")
        assertTrue(docs("ActivityCustom").isEmpty())
    }

    @Test fun trackedActivityIsEdited() {
        // as trackActivity stored it today
        db.collection("User/$uid/Activity_track").document("t1").set(mapOf("type" to "D", "name" to "Yoga", "intensity" to "light intensity",
            "duration_min" to 20, "met" to 2.5, "nf_calories" to 50.0, "emoji" to "🧘", "date" to DateUtil.convertLocalDateToTimestamp(LocalDate.now())))
        open()
        onDiary("Yoga  20 min")
        // The exact row text, including the emoji and the 50 calories, is what the diary shows for
        // this document.
        text("🧘 Yoga  20 min  50 cal").performScrollTo().performClick()
        compose.waitForIdle()
        minutes("60")
        text(s(R.string.update)).performClick()
        onDiary("Yoga  60 min")
        val edited = docs("Activity_track").single()
        // The same id proves the edit updated the seeded document rather than adding a new one.
        assertEquals("t1", edited.id)
        assertEquals(60L, (edited.data!!["duration_min"] as Number).toLong())
        // The calories must be worked out again from the stored met of 2.5 and the new 60 minutes.
        assertEquals(Other().activityCalories(2400.0, 2.5f, 60).toDouble(), (edited.data!!["nf_calories"] as Number).toDouble(), 0.0)
    }
}
