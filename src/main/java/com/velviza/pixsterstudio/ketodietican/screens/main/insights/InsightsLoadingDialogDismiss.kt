/*
 * Callback that hides a loading dialog by setting its shared Compose visibility flag to false.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.compose.runtime.MutableState

class InsightsLoadingDialogDismiss(private val loadingDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        loadingDialog.value = false
    }
}
