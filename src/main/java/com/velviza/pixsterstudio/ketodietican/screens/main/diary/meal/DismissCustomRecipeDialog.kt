/*
 * Dismiss callback that sets the custom recipe dialog flag to false, whatever its current value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState

class DismissCustomRecipeDialog(private val customRecipeDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        customRecipeDialog.value = false

    }

}
