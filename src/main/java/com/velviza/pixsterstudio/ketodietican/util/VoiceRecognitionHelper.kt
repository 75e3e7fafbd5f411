/*
 * Builds a free-form speech-recognition intent in the device's default locale and hands it to the
 * caller's launcher. When no installed activity can handle the intent, it shows a short toast
 * instead.
 */
package com.velviza.pixsterstudio.ketodietican.util

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import java.util.Locale

class VoiceRecognitionHelper {
    /** Hands a speech recognition request to launch; tells the user when the device has no recognizer. */
    fun getSpeechInput(context: Context, launch: (Intent) -> Unit) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        // A null result means no installed activity handles the action, so the intent is never
        // passed to launch in that case.
        if (intent.resolveActivity(context.packageManager) != null) {
            launch(intent)
        } else {
            Toast.makeText(context, "Your device doesn't support speech input", Toast.LENGTH_SHORT).show()
        }
    }
}
