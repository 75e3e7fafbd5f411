/*
 * Starts voice input on click: a speech helper builds what is needed from the context, and its
 * callback passes that to the activity result launcher, whose registered handler receives the
 * result.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.velviza.pixsterstudio.ketodietican.util.VoiceRecognitionHelper

internal class VoiceInputClick(
    private val context: Context,
    private val voiceLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : () -> Unit {
    override fun invoke() {
        // A new helper is made on every click, so no helper state carries over between clicks.
        val vf: VoiceRecognitionHelper = VoiceRecognitionHelper()
        vf.getSpeechInput(context) {
            voiceLauncher.launch(it)
        }
    }
}
