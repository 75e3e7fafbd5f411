/*
 * Opens the smaller settings screens through SettingsHost and checks what each action leaves
 * behind: a stored and live preference, the activity's locale, a selected list entry, the intent
 * handed to the system, or the back-stack entry and the page a WebView loaded. The links test
 * first registers an intent stubber, so that the Instagram app counts as absent before the screen
 * is opened. Every test opens its route before acting on it.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isSelectable
import androidx.test.runner.intent.IntentStubberRegistry
import com.velviza.pixsterstudio.ketodietican.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.Screen

/** The small settings screens: app language, database, FAQ and the follow-us links, feedback, about and its pages. */
class SettingsAppLanguageTest : SettingsHost() {
    @Test fun pickedLanguageIsStoredAndApplied() {
        open(Screen.AppLanguageSetting.route)
        click("Deutsche (German)")
        until { stored { getAppLanguage() } == "de" && data.appLanguage.value == "de" }
        // The hosting activity's resources must carry the new language code, not just the stored
        // value.
        assertEquals("de", host!!.get().resources.configuration.locales[0].language)
    }
}

class SettingsDatabaseTest : SettingsHost() {
    @Test fun pickedDatabaseLanguageIsStoredAndShownChecked() {
        open(Screen.DatabaseSetting.route)
        // Before any click, the first selectable entry is the one shown as selected.
        compose.onAllNodes(isSelectable())[0].assertIsSelected()
        click("Français (French)")
        until { stored { getDatabaseLanguage() } == "fr_FR" && data.databaseLanguage.value == "fr_FR" }
        // After the click, the third selectable entry (index 2) must be the selected one.
        compose.onAllNodes(isSelectable())[2].assertIsSelected()
    }
}

class SettingsLinksTest : SettingsHost() {
    @Test fun faqAndInstagramOpenInTheBrowserWhenInstagramIsAbsent() {
        // No Instagram app on the device: starting an intent pinned to it fails as Android's would.
        IntentStubberRegistry.load { if (it.`package` == "com.instagram.android") throw ActivityNotFoundException() else null }
        open(Screen.Setting.route)
        text(s(R.string.str_faqs)).performScrollTo().performClick()
        tick()
        assertEquals("https://help.example/faq", started().dataString)
        compose.onNodeWithContentDescription("Instagram Icon").performScrollTo().performClick()
        tick()
        // Pinning the first intent to the Instagram package fails, and the screen's fallback is a
        // plain view intent for the profile page.
        val view = started()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://www.instagram.com/example.profile/", view.dataString)
    }
}

class SettingsFeedbackTest : SettingsHost() {
    @Test fun contactUsStartsAGmailMailWithTheUserId() {
        open(Screen.FeedbackSetting.route)
        click(s(R.string.contact_us))
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail intent travels inside the chooser as EXTRA_INTENT. The typed getParcelableExtra
        // form needs API 33 or later.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("com.google.android.gm", mail.`package`)
        assertArrayEquals(arrayOf("feedback@app-support.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The mail body carries the signed-in user's id after the "user_id:" marker.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("user_id:$uid"))
    }
}

class SettingsAboutTest : SettingsHost() {
    @Test fun aboutShowsTheVersionAndOpensThePrivacyPageInTheWebView() {
        open(Screen.AboutSetting.route)
        text("11.9.3").assertExists()
        click(s(R.string.privacy_policy))
        assertEquals(Screen.WebLinks.route, nav.currentDestination!!.route)
        val url = "file:///android_asset/privacy_policy.html"
        // The WebLinks destination receives the page to load as its "url" argument.
        assertEquals(url, nav.currentBackStackEntry!!.arguments!!.getString("url"))
        // The test waits until the first WebView found in the activity's view tree reports the
        // asset URL as its last loaded page.
        until { webView(host!!.get().window.decorView)?.let { shadowOf(it).lastLoadedUrl } == url }
        // Opening the asset throws if privacy_policy.html is not packaged, so this confirms the
        // page that was loaded exists.
        app.assets.open("privacy_policy.html").close()
    }

    /**
     * Searches depth-first in the same way as the reminder tests' picker search, returning the
     * first WebView in child order, or null.
     */
    private fun webView(v: View): WebView? =
        v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
