/*
 * Dismiss action for the recipe delete dialog: calling it only writes false into the shared dialog
 * state and leaves the recipe untouched.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal class RecipeDeleteDismissAction(
    deleteAlertDialogState: MutableState<Boolean>
) : () -> Unit {
    private var deleteAlertDialog by deleteAlertDialogState

    override fun invoke() {
        deleteAlertDialog = false
    }
}
