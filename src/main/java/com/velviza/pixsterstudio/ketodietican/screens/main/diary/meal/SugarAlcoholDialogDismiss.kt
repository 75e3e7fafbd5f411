/*
 * Dismiss callback that passes its held Boolean state and false to setSugarAlcoholDialog.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState

internal class SugarAlcoholDialogDismiss(
    private val sugarAlcoholDialogDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setSugarAlcoholDialog(sugarAlcoholDialogDelegate, false)
    }
}
