/*
 * Checks a typed carbs value and writes it into the shared state list at its row. Rejected text is
 * dropped, and the field keeps its old value.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue

import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

class CarbsInputFilter(
    private val carbsInputList: SnapshotStateList<TextFieldValue>,
    private val index: Int
): Function1<String, Unit> {
    override fun invoke(string: String) {

        // Accept at most five characters made of digits and a single decimal point
        val dots = string.filter { it == '.' }
        // For example, "12.5" passes, "1.2.3" and "123456" fail here, and "12a" fails the pattern
        // below. "" passes, so a field can be cleared.
        if (string.length <= 5 && dots.length < 2) {
            if (string.matches("^[0-9.]*$".toRegex())) {
                // Only an edit to a field that was empty goes through noDecimalInput.
                carbsInputList[index] = if (carbsInputList[index].text == "") {
                    TextFieldValue(FormatConverter.noDecimalInput(string))
                } else {
                    TextFieldValue(string)
                }
            }
        }

    }
}
