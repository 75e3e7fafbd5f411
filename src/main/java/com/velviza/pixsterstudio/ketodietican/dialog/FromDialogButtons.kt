/*
 * Composable that adds Ok and Cancel buttons to a date dialog; only Ok writes the formatted start
 * date into the FROM label text.
 */
package com.velviza.pixsterstudio.ketodietican.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.vanpra.composematerialdialogs.MaterialDialogButtons

class FromDialogButtons(
    private val from: MutableState<String>,
    private val fromDate: State<String>
) {
    @Composable
    operator fun invoke(materialDialogButtons: MaterialDialogButtons) {
        materialDialogButtons.positiveButton("Ok") {
            // The label becomes "FROM : " plus the dd-MM-yyyy text, so it is longer than plain
            // "FROM".
            from.value = "FROM : " + fromDate.value
        }
        // No callback is given, so Cancel leaves the label text as it was.
        materialDialogButtons.negativeButton("Cancel")
    }
}
