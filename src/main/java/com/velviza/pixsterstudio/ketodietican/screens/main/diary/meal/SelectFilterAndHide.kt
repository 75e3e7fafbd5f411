/*
 * A callback for one filter option that records the selected value in the shared filter state,
 * then hides the filter sheet.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelectFilterAndHide(
    private val selected: String,
    private val coroutineScope: CoroutineScope,
    private val filterSelectedDelegate: MutableState<String>,
    private val filterBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // The selection is applied synchronously before the coroutine starts, so it does not wait
        // for or depend on the sheet's hide finishing.
        setFilterSelected(filterSelectedDelegate,selected)
        coroutineScope.launch {
            filterBottomSheetState.hide()
        }
    }
}
