/*
 * Draws a floating action button for voice input, with an animated voice dialog placed in the same
 * full-width box. One MutableState, isDialogVisible, drives the dialog's visibility. That same
 * state object is also handed to the dialog, the click handler and the button icon, so all of them
 * work from one value. The premium flag, speak count, meal type, result launcher and
 * premium-dialog flag are not read here; they only pass through to VoiceDialogContent.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor

internal class VoiceFabContent(
    private val isDialogVisible: MutableState<Boolean>,
    private val context: Context,
    private val premium: State<Boolean>,
    private val speakCount: State<Int>,
    private val voiceAddMealType: MutableState<String>,
    private val voiceLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val micPremiumDialog: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The voice dialog scales and expands in above the button while it is open.
            AnimatedVisibility(
                visible = isDialogVisible.value,
                modifier = Modifier,
                enter = scaleIn() + expandVertically(),
                exit = scaleOut() + shrinkVertically()
            ) {
                VoiceDialogContent(
                    context = context,
                    isDialogVisible = isDialogVisible,
                    premium = premium,
                    speakCount = speakCount,
                    voiceAddMealType = voiceAddMealType,
                    voiceLauncher = voiceLauncher,
                    micPremiumDialog = micPremiumDialog
                )
            }

            // Both the dialog and the button are children of one Box, so they overlap. The button
            // is centred in the box, while the dialog keeps the box's top-start alignment.
            val fabModifier = Modifier
                .indication(
                    interactionSource = MutableInteractionSource(),
                    indication = null
                )
                .align(Alignment.Center)

            // fabOnClick builds the click handler once for each isDialogVisible state object. The
            // remember key changes only when a different state object is passed in, so the same
            // handler is reused across recompositions.
            FloatingActionButton(
                onClick = remember(isDialogVisible) { fabOnClick(isDialogVisible) },
                modifier = fabModifier,
                backgroundColor = basicBlackColor
            ) {
                fabIcon(isDialogVisible)
            }
        }
    }
}
