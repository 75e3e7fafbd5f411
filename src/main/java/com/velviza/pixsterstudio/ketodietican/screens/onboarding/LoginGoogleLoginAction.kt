/*
 * Builds the Google sign-in click handler, which logs an analytics event, records the login
 * method, signs the client out and then launches its sign-in intent through the supplied
 * activity-result launcher.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.google.android.gms.auth.api.signin.GoogleSignInClient

@Suppress("FunctionName")
private fun LoginGoogleLoginAction(
    googleSignInClient: GoogleSignInClient,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    loginMethod: MutableState<String>
): () -> Unit {
    return {
        EventsHelper.analytics("ob_google_login")
        loginMethod.value = "GoogleLogin"
        // Signing out first keeps a previously chosen account from being reused silently by the
        // sign-in intent.
        googleSignInClient.signOut()
        launcher.launch(googleSignInClient.signInIntent)
        Unit
    }
}
