/*
 * Hides the modal bottom sheet in a launched coroutine and writes "hidden" into the given string
 * state.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideBottomSheetAction(
    private val coroutineScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val bottomSheetValue: MutableState<String>
) : () -> Unit {
    /**
     * Without a caller's state, a fresh one starting at "hidden" is made, so only the sheet hide
     * has an effect callers can see.
     */
    constructor(coroutineScope: CoroutineScope, bottomSheetState: ModalBottomSheetState) :
            this(coroutineScope, bottomSheetState, mutableStateOf("hidden"))

    override fun invoke() {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
        bottomSheetValue.value = "hidden"

    }

}
