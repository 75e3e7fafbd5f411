/*
 * Three SettingsHost subclasses are checked here. One clicks every entry of the settings hub and
 * checks where each leads; one drives the before/after screen through picking, permission and
 * sharing; one checks the weight journey list. weighIn writes a weight through
 * WeightDataRepository for a day counted back from today and returns that day's Timestamp. png
 * writes a small image whose file URI stands for a picked photo. open(), tick(), until(),
 * started(), uid and nav all come from SettingsHost.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.material.Text
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.composable
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.data.model.WeightData
import com.velviza.pixsterstudio.ketodietican.repository.WeightDataRepository
import com.velviza.pixsterstudio.ketodietican.util.DateUtil
import com.velviza.pixsterstudio.ketodietican.viewmodel.WeightDataViewModel
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.Screen

/** A weigh-in [daysAgo] written as the program writes one: onboarding's first weight, or the add-weight screen's with a photo. */
private fun weighIn(uid: String, daysAgo: Long, kg: Double, photo: String = "") = Timestamp(Date.from(
    LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant())).also { day ->
    runBlocking { WeightDataRepository(FirebaseFirestore.getInstance(), FirebaseStorage.getInstance())
        .upsertWeightData("Android", WeightData(day, kg, kg * 2.2046, photo, photo.isNotEmpty()), uid) }
}

/**
 * Writes an 8×8 ARGB_8888 bitmap as PNG and returns the file; outputStream() truncates any file
 * already at that name. PNG ignores the quality argument.
 */
private fun png(dir: File, name: String) = File(dir, name).apply {
    outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
}

class SettingsHubTest : SettingsHost() {
    @Test fun eachEntryOfTheHubOpensItsScreen() {
        // A start weight of 80.0 and a weigh-in of 80.0 today make the hub read "You have lost 0
        // kg".
        seedProfile()
        weighIn(uid, 0, 80.0)
        // Placeholder destinations for Premium and FitnessTracker let those entries navigate
        // inside the test graph.
        open(Screen.Setting.route, beside = {
            composable(Screen.Premium.route) { Text("premium") }
            composable(Screen.FitnessTracker.route) { Text("fitness") }
        })
        text("You have lost 0 kg").assertExists()
        listOf("Anonymous" to Screen.AccountSetting, s(R.string.str_before_afterl) to Screen.BeforeAfterSetting,
            s(R.string.str_weight_journey) to Screen.WeightJourneySetting, s(R.string.profile) to Screen.ProfileSetting,
            s(R.string.diary) to Screen.DiarySetting, s(R.string.keto_friendly_restaurants) to Screen.Premium, // unpaid
            s(R.string.fitness_tracker) to Screen.FitnessTracker, s(R.string.reminders) to Screen.ReminderSetting,
            s(R.string.database) to Screen.DatabaseSetting, s(R.string.app_language) to Screen.AppLanguageSetting,
            s(R.string.feedback) to Screen.FeedbackSetting, s(R.string.about_keto_manager) to Screen.AboutSetting
        ).forEach { (entry, screen) ->
            text(entry).performScrollTo().performClick()
            tick()
            // The entry is the assertion message, so a failure names the hub entry that went
            // wrong.
            assertEquals(entry, screen.route, nav.currentDestination?.route)
            // NavController calls are made on the UI thread; popping returns to the hub before the
            // next entry is clicked.
            compose.runOnUiThread { nav.popBackStack() }
            tick()
        }
        text(s(R.string.str_faqs)).performScrollTo().performClick()
        tick()
        // started() takes the next intent off the application's list, so every call consumes
        // exactly one start.
        assertEquals("https://help.example/faq", started().dataString)
        text(s(R.string.recommend_keto)).performScrollTo().performClick()
        tick()
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent, which is read back out of EXTRA_INTENT.
        assertEquals("text/plain", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
    }
}

// The picked photos are decoded and the share draws them: the native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsBeforeAfterTest : SettingsHost() {
    /** Taps photo slot [slot] and answers the photo picker it starts with a picture. */
    private fun pick(slot: Int) {
        // Slot 0 is the first Camera Icon on screen and slot 1 the second.
        compose.onAllNodesWithContentDescription("Camera Icon")[slot].performClick()
        tick()
        val activity = host!!.get()
        // The activity's shadow gives the request code that the registry needs to route the
        // answer.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_PICK_IMAGES, started().action) // the same start, off the list of all starts
        val photo = Uri.fromFile(png(app.cacheDir, "photo$slot.png"))
        // dispatchResult returns true only when a callback is registered for that code; the result
        // carries the PNG's file URI.
        assertTrue(activity.activityResultRegistry.dispatchResult(picker.requestCode, Activity.RESULT_OK, Intent().setData(photo)))
        tick()
    }

    @Test fun bothPhotosAreSavedAndShared_oneAloneIsNotShared() {
        weighIn(uid, 0, 80.0)
        // With the permission granted up front, a camera tap goes straight to the picker, not to a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        open(Screen.BeforeAfterSetting.route)
        pick(0)
        pick(1)
        // Robolectric draws no frame; a device has drawn the photos (what the share captures) before the tap.
        host!!.get().window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        click(s(R.string.share))
        // Polls while idling the main looper, so the asynchronous share has time to start its
        // chooser.
        until { shadowOf(app).peekNextStartedActivity() != null }
        val send = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/*", send.type)
        val saved = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(app.packageName, saved.authority)
        // The shared URI must belong to the app's own authority and point at a non-empty file in
        // the external cache.
        assertTrue(File(app.externalCacheDir, saved.lastPathSegment!!).length() > 0)

        // Closing the second slot's photo leaves one photo, which the next check confirms.
        compose.onAllNodesWithContentDescription("Close icon")[1].performClick()
        tick()
        assertEquals(1, compose.onAllNodesWithContentDescription("Close icon").fetchSemanticsNodes().size)
        click(s(R.string.share))
        // A single poll that only idles the main looper, so any share the tap would start gets the
        // chance to be recorded.
        until { true }
        // With one photo left, no activity may have been started.
        assertNull(started())
    }

    @Test fun aUserWithNoWeighInYetSeesTheScreen() {
        open(Screen.BeforeAfterSetting.route)
        // Reads the activity's ViewModelStore, where the hiltViewModel() call in open() placed its
        // instance, so the same object is observed.
        val weights = ViewModelProvider(host!!.get())[WeightDataViewModel::class.java]
        // Waits until loading has produced a value even though this user has no weigh-in.
        until { weights.weightData.value != null }
        tick()
        text(s(R.string.share)).assertExists()
    }

    @Test fun aPhotoPermissionDeniedForGoodSendsTheBeforeSlotToTheSettings() {
        open(Screen.BeforeAfterSetting.route)
        val activity = host!!.get()
        compose.onAllNodesWithContentDescription("Camera Icon")[0].performClick()
        tick()
        // The user denies it for good in the system's dialog: no rationale is due, and no dialog shows again.
        val dialog = started()
        // Answers the permission request that was started as an activity, with one denied result
        // in the extra the platform reads.
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK,
            Intent(dialog).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        compose.onAllNodesWithContentDescription("Camera Icon")[0].performClick()
        tick()
        // After the denial, a tap on the before slot must open the app's details in system
        // settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().action)
        compose.onAllNodesWithContentDescription("Camera Icon")[1].performClick() // the after slot, the same permission
        tick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().action)
    }
}

class SettingsWeightJourneyTest : SettingsHost() {
    @Test fun journeyShowsTheWeighInsWithAPhoto() {
        weighIn(uid, 10, 82.0)
        // Only this weigh-in carries a photo, so exactly one "Weight photo" node is expected.
        val day = weighIn(uid, 3, 78.46, Uri.fromFile(png(app.cacheDir, "journey.png")).toString())
        runBlocking { store.saveWeightUnit("kg") }
        // The ready check waits until the view model has read "kg" from the store, so the list
        // renders in kilograms from the start.
        open(Screen.WeightJourneySetting.route) { data.userWeightUnit.value == "kg" }
        until { compose.onAllNodesWithContentDescription("Weight photo").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, compose.onAllNodesWithContentDescription("Weight photo").fetchSemanticsNodes().size)
        // 78.46 kg is shown rounded to one decimal as 78.5.
        text("78.5 kg").assertExists()
        text(DateUtil.timestampToddMMMyyyy(day)).assertExists()
    }
}
