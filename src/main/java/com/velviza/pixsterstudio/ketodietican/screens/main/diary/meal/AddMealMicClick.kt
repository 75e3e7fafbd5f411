/*
 * Handles the microphone button for the current meal: logs an analytics event, then either starts
 * speech input through VoiceRecognitionHelper and the given result launcher, or opens the premium
 * dialog for non-premium users who have reached the limit. Premium users skip the count check and
 * get AddMealVoiceLaunchB, non-premium users AddMealVoiceLaunchA.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.util.VoiceRecognitionHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.MealViewModel

class AddMealMicClick(
    private val mealViewModel: MealViewModel,
    private val context: Context,
    private val mealType: State<String>,
    private val premium: State<Boolean>,
    private val speakCount: State<Int>,
    private val voiceLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val micPremiumDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // For meal type "Dinner" the event is "home_dinner_mic"; the scan and create-new handlers
        // use the same pattern.
        EventsHelper.analytics("home_${mealType.value.lowercase()}_mic")

        if(!premium.value) {
            // non-premium users get voice input only while fewer than 3 uses are counted
            if (speakCount.value < 3) {
                // The source is set to "AddMealMic" before speech input starts, in both branches.
                mealViewModel.setFoodSource("AddMealMic")

                val voiceRecognitionHelper = VoiceRecognitionHelper()
                voiceRecognitionHelper.getSpeechInput(context, AddMealVoiceLaunchA(voiceLauncher))
            } else
                micPremiumDialog.value = true
        } else {
            mealViewModel.setFoodSource("AddMealMic")

            val voiceRecognitionHelper = VoiceRecognitionHelper()
            voiceRecognitionHelper.getSpeechInput(context, AddMealVoiceLaunchB(voiceLauncher))
        }
    }
}
