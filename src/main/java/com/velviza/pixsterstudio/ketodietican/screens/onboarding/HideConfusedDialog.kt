/*
 * No-argument callable that sets the shared confused-dialog flag to false through
 * setConfusedDialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState

class HideConfusedDialog(
    private val confusedDialog : MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setConfusedDialog(confusedDialog, false)
    }
}
