package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens the bottom sheet from a plain, non-suspending click handler.
 */
internal class ShowBottomSheetAction(
	private val coroutineScope: CoroutineScope,
	private val bottomSheetState: ModalBottomSheetState
) : () -> Unit {
	override fun invoke() {
		// show() suspends during the animation, hence the launch.
		coroutineScope.launch { bottomSheetState.show() }
	}
}
