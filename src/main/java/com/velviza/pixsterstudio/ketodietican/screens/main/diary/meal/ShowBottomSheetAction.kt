/*
 * Callback that launches a coroutine in the given scope to show the modal bottom sheet, because
 * show() suspends while the sheet animates.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowBottomSheetAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
): () -> Unit{
    override fun invoke() {
        coroutineScope.launch {
            bottomSheetState.show()
        }
    }

}
