/*
 * Applies the same length, decimal-point and digit checks as MineralInputFilter and writes
 * accepted text into the shared list at index; being private, it is usable only within this file.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

// Accepts up to 5 characters of digits with at most one decimal point
private class OtherInputFilter(
    private val inputs: SnapshotStateList<TextFieldValue>,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(string: String) {
        val decimalCount = string.toCharArray().toMutableList().filter { it == '.' }
        if (string.length <= 5 && decimalCount.size < 2) {
            val regex = Regex("^[0-9.]*$")
            if (regex.matches(string)) {
                // An empty field routes the new text through FormatConverter.noDecimalInput and a
                // non-empty field stores it as typed, while input such as "123456" or "1.2.3"
                // never reaches this point.
                inputs[index] = if (inputs[index].text == "") {
                    TextFieldValue(FormatConverter.noDecimalInput(string))
                } else {
                    TextFieldValue(string)
                }
            }
        }
    }
}
