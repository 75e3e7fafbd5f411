/*
 * Intent callback with the same body as the A variant: each call passes the intent to the launcher
 * given at construction.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class AddMealVoiceLaunchB(
    private val voiceLauncherA: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : ((Intent) -> Unit) {
    override fun invoke(intent: Intent) {
        voiceLauncherA.launch(intent)
    }
}
