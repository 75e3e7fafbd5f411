/*
 * Wraps the suspending sheet hide in a plain () -> Unit callback.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hides the food bottom sheet. */
class HideSheetClick(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // hide() suspends during its animation, so it is launched here and invoke returns
        // immediately.
        coroutineScope.launch {
            bottomSheetState.hide()
        }
    }
}
