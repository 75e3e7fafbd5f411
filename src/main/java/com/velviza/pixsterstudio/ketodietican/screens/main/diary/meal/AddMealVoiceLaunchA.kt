/*
 * Wraps an activity result launcher as an intent callback. Each call launches the given intent,
 * and the result goes to the launcher's callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class AddMealVoiceLaunchA(
    private val voiceLauncherA: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : ((Intent) -> Unit) {
    override fun invoke(intent: Intent) {
        voiceLauncherA.launch(intent)
    }
}
