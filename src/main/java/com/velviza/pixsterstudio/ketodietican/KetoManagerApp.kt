package com.velviza.pixsterstudio.ketodietican

import com.velviza.pixsterstudio.ketodietican.update_version.Application.App
import com.velviza.pixsterstudio.ketodietican.util.ReminderServiceHelper
import android.content.Context
import dagger.hilt.android.HiltAndroidApp

// Without Hilt's Gradle plugin the generated base class is named explicitly; the older screens' App is its base.
@HiltAndroidApp(App::class)
class KetoManagerApp : Hilt_KetoManagerApp() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        // The channel every reminder is posted on (Android 8 and later drop notifications without it).
        ReminderServiceHelper().createNotificationChannel(this, "reminder_notification_channel_id", getString(R.string.reminders), getString(R.string.reminders))
    }

    companion object {
        lateinit var appContext: Context
    }
}
