/*
 * Wraps a FocusManager as a no-argument callback that clears focus when called.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.ui.focus.FocusManager

internal class ClearFocusAction(private val focusManager: FocusManager) : () -> Unit {
	override fun invoke() {
		focusManager.clearFocus()
	}
}
