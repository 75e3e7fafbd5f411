/*
 * Filters text typed into one mineral field and writes accepted text into the shared input list at
 * the given index; rejected text is dropped, so the field keeps its previous value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

// Accepts up to 5 characters of digits with at most one decimal point
internal class MineralInputFilter(
    private val inputs: SnapshotStateList<TextFieldValue>,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(string: String) {
        val decimalCount = string.toCharArray().toMutableList().filter { it == '.' }
        if (string.length <= 5 && decimalCount.size < 2) {
            val regex = Regex("^[0-9.]*$")
            if (regex.matches(string)) {
                // The new text goes through FormatConverter.noDecimalInput only when the field was
                // empty, so typing "12.5" after "12." stores "12.5" unchanged.
                inputs[index] = if (inputs[index].text == "") {
                    TextFieldValue(FormatConverter.noDecimalInput(string))
                } else {
                    TextFieldValue(string)
                }
            }
        }
    }
}
