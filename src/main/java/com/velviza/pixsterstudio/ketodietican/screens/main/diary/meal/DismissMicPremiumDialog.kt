/*
 * Dismiss callback that sets the micPremiumDialog flag to false; it touches nothing else.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState

class DismissMicPremiumDialog(private val micPremiumDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        micPremiumDialog.value = false

    }

}
