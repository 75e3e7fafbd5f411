/*
 * Builds the forgot-password click handler, which reads the shared email field and either raises a
 * message dialog or starts a sign-in-method lookup for that address.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel

@Suppress("FunctionName")
private fun LoginForgetPasswordAction(
    authViewModel: AuthViewModel,
    emailInputValue: MutableState<TextFieldValue>,
    authenticateDialog: MutableState<Boolean>,
    authenticateMessage: MutableState<String>,
    loginMethod: MutableState<String>
): () -> Unit {
    return {
        // Only zero-length text counts as empty here, so an address of spaces still goes on to the
        // lookup.
        if (emailInputValue.value.text.isEmpty()) {
            authenticateDialog.value = true
            authenticateMessage.value = "Insert Mail Id"
        } else {
            // Set before the lookup is triggered, tagging this request as the forgot-password
            // path.
            loginMethod.value = "ForgetPassword"
            authViewModel.fetchSignInMethodsForEmail(emailInputValue.value.text)
        }
    }
}
