/*
 * Builds a click handler that closes the forgot-password dialog by setting its shared visibility
 * flag to false.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState

@Suppress("FunctionName")
private fun LoginCloseForgetPasswordAction(forgetPasswordDialog: MutableState<Boolean>): () -> Unit {
    return {
        forgetPasswordDialog.value = false
    }
}
