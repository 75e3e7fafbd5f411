/*
 * Builds a handler that closes the forgot-password dialog, then tries to open the mail app named
 * by the package id.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
private fun LoginOpenMailAppAction(
    context: Context,
    forgetPasswordDialog: MutableState<Boolean>
): () -> Unit {
    return {
        forgetPasswordDialog.value = false
        val intent = context.packageManager.getLaunchIntentForPackage("com.google.android.gm")
        // A null intent means no launchable app has that package; nothing is started then.
        if (intent != null)
            context.startActivity(intent)
    }
}
