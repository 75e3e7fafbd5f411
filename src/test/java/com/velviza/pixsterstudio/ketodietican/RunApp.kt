/*
 * A single test loops: it builds and fully sets up an activity, lets Compose and the main looper
 * settle, then switches to whatever activity that one started, until one starts none. The last
 * activity's texts and a drawing of its window are then written out.
 */
package com.velviza.pixsterstudio.ketodietican

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.velviza.pixsterstudio.ketodietican.util.DataStorePreferenceHelper
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import com.velviza.pixsterstudio.ketodietican.activity.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): launches SplashActivity as the launcher does, follows the activities the program
 * starts, prints the texts the screen shows and saves a PNG of it. Run with `mvn test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class RunApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        // -Dstart.signedIn=true: start as a signed-in user who finished onboarding (the app opens the Diary tab).
        if (System.getProperty("start.signedIn") == "true") runBlocking {
            FirebaseAuth.getInstance().createUserWithEmailAndPassword("user@example.com", "secret1").await()
            DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()).saveOnBoardingState(true)
        }
        // setup drives the activity through create, start and resume, so its content is composed
        // and laid out.
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            compose.waitForIdle()
            // Running 5 seconds of delayed main-looper work lets timed redirects fire before the
            // started activity is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // nextStartedActivity removes the intent it returns; null means nothing was started,
            // and that ends the loop.
            val next = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<out Activity>
            // The next activity is built from the intent itself, so its extras arrive.
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        compose.waitForIdle()
        println("== ${activity.javaClass.simpleName} shows:")
        // The unmerged tree keeps the texts inside merged nodes apart. Each node's Text is a list,
        // hence the flatMap.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it.text) }
        val view = activity.window.decorView
        // The bitmap matches the decor view's size, and createBitmap throws if either dimension is
        // 0.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val png = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value of 100 has no effect.
        png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${png.absolutePath}")
    }
}
