/*
 * Callback that cancels the web recipe import state. It hides the loader and the response dialog,
 * empties the found and not-found lists, and clears the view model's stored response. Unlike the
 * load action, it builds nothing, sends nothing and does not navigate.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.velviza.pixsterstudio.ketodietican.viewmodel.PixsterWebServiceViewModel

class CreateCustomWebRecipeResetAction(
    private val foundList: SnapshotStateList<String>,
    private val notFoundList: SnapshotStateList<String>,
    private val webServiceViewModel: PixsterWebServiceViewModel,
    private val showLoader: MutableState<Boolean>,
    private val responseDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showLoader.value = false
        responseDialog.value = false
        foundList.clear()
        notFoundList.clear()

        webServiceViewModel.clearResponse()
    }
}
