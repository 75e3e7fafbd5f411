/*
 * No-argument callable that sets the shared confused-dialog flag to true through
 * setConfusedDialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.runtime.MutableState

class ShowConfusedDialog(
    private val confusedDialog : MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setConfusedDialog(confusedDialog, true)
    }
}
