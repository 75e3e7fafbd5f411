/*
 * Callback that sets the sugar alcohol dialog flag to true.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState

class SugarAlcoholInfoClick(private val sugarAlcoholDialog: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        sugarAlcoholDialog.value = true
    }

}
