/*
 * Returns a lambda that simply forwards each call to onDismiss.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

@Suppress("FunctionName")
private fun LoginAuthInfoDismissAction(onDismiss: () -> Unit): () -> Unit {
    return {
        onDismiss()
    }
}
