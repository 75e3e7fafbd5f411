package com.velviza.pixsterstudio.ketodietican

import android.app.Application
import android.content.Context
import dagger.hilt.android.HiltAndroidApp

// Without Hilt's Gradle plugin the generated base class is named explicitly.
@HiltAndroidApp(Application::class)
class KetoManagerApp : Hilt_KetoManagerApp() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        lateinit var appContext: Context
    }
}
