/*
 * Callback that closes the invalid URL dialog by setting its shared visibility flag to false.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.MutableState

class InvalidUrlDialogDismiss(
    private val invalidUrlDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        invalidUrlDialog.value = false
    }
}
