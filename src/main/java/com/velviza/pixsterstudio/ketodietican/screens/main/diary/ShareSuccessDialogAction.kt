/*
 * Click handler that shows the share-success dialog by setting its state flag to true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary

import androidx.compose.runtime.MutableState

internal class ShareSuccessDialogAction(private val shareSuccessDialogState: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        shareSuccessDialogState.value = true
    }
}
