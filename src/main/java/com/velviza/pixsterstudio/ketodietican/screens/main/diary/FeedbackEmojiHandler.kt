/*
 * Handles a feedback choice by first saving it through DataStoreViewModel, then opening the dialog
 * that matches the value. Only 1 and 2 open a dialog; any other value is saved and nothing else
 * happens.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.viewmodel.DataStoreViewModel

internal class FeedbackEmojiHandler(
    private val dataStoreViewModel: DataStoreViewModel,
    private val emojiOneDialogState: MutableState<Boolean>,
    private val emojiTwoDialogState: MutableState<Boolean>
) : (Int) -> Unit {
    override fun invoke(feedback: Int) {
        dataStoreViewModel.saveIsUserFeedBack(feedback)
        when (feedback) {
            // Only sets the flag to true; closing the dialog is left to whatever reads this state.
            1 -> {
                emojiOneDialogState.value = true
            }

            2 -> {
                emojiTwoDialogState.value = true
            }
        }
    }
}
