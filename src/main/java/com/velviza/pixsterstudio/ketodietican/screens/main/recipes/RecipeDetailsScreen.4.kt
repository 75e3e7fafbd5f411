/*
 * Renders two menu rows that only forward taps to the caller's callbacks; closing the menu and
 * acting on the recipe are left to the caller.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.recipes

import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider

/**
 * Edit and delete entries of a recipe's more-options menu, separated by a divider.
 */
@Composable
fun RecipeMoreOptionItem(
    onEditClick : () -> Unit,
    onDeleteClick : () -> Unit
) {
    // The rows and divider are emitted without a container of their own, so the enclosing menu's
    // content lays them out.
    DropdownMenuItem(
        onClick = { onEditClick.invoke() }
    ) {
        Text(text = "Edit")
    }

    BasicDivider(thickness = 1.dp)

    DropdownMenuItem(
        onClick = { onDeleteClick.invoke() }
    ) {
        Text(text = "Delete")
    }
}
