/*
 * Callback that only sets the shared dialog flag to true. It never resets the flag.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.runtime.MutableState

/** Opens the intensity selection dialog. */
internal class OpenIntensityDialog(
    private val intensityDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        intensityDialog.value = true
    }
}
