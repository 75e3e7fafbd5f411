package com.velviza.pixsterstudio.ketodietican

import com.velviza.pixsterstudio.ketodietican.update_version.Application.App
import android.content.Context
import dagger.hilt.android.HiltAndroidApp

// Without Hilt's Gradle plugin the generated base class is named explicitly; the older screens' App is its base.
@HiltAndroidApp(App::class)
class KetoManagerApp : Hilt_KetoManagerApp() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        lateinit var appContext: Context
    }
}
