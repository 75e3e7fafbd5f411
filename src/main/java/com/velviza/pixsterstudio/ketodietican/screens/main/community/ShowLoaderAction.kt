/*
 * Callback that sets the wrapped Boolean state to true when invoked, so any composable reading
 * that state recomposes.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community

import androidx.compose.runtime.MutableState

internal class ShowLoaderAction(private val loaderDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        loaderDialog.value = true
    }
}
