/*
 * Click handler for email-and-password login, which logs an analytics event, shows the loader and
 * asks the view model for the sign-in methods of the typed address.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.velviza.pixsterstudio.ketodietican.util.EventsHelper
import com.velviza.pixsterstudio.ketodietican.viewmodel.AuthViewModel

private class LoginPasswordLoginAction(
    private val authViewModel: AuthViewModel,
    private val showLoader: MutableState<Boolean>,
    private val loginMethod: MutableState<String>,
    private val emailInputValue: MutableState<TextFieldValue>
): () -> Unit {
    override fun invoke() {
        EventsHelper.analytics("ob_password_login")
        showLoader.value = true
        // Set before the lookup is triggered, tagging this request as the email/password path.
        loginMethod.value = "EmailPassword"
        authViewModel.fetchSignInMethodsForEmail(emailInputValue.value.text)
    }
}
