/*
 * A no-argument click callback that starts hiding the bottom sheet in the given scope and returns
 * at once.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CopyFromDateCloseClick(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        // hide() suspends, so launch runs it asynchronously; nothing happens if the scope is
        // already cancelled.
        coroutineScope.launch { bottomSheetState.hide() }
    }
}
