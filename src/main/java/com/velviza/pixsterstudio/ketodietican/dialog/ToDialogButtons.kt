/*
 * Composable that adds Ok and Cancel buttons to a date dialog; only Ok writes the formatted end
 * date into the TO label text.
 */
package com.velviza.pixsterstudio.ketodietican.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.vanpra.composematerialdialogs.MaterialDialogButtons

class ToDialogButtons(
    private val to: MutableState<String>,
    private val toDate: State<String>
) {
    @Composable
    operator fun invoke(materialDialogButtons: MaterialDialogButtons) {
        materialDialogButtons.positiveButton("Ok") {
            // The label becomes "TO : " plus the dd-MM-yyyy text, so it is longer than plain "TO".
            to.value = "TO : " + toDate.value
        }
        // No callback is given, so Cancel leaves the label text as it was.
        materialDialogButtons.negativeButton("Cancel")
    }
}
