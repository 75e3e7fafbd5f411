/*
 * A no-argument callback that, when invoked, launches hideBottomSheet in the stored coroutine
 * scope, so plain non-suspending click handlers can close the sheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            hideBottomSheet(bottomSheetState)
        }
    }
}
