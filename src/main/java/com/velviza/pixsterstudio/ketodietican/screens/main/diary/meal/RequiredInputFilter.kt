/*
 * Applies the same checks as the carbs filter and is used by the required and other sections.
 * Accepted text replaces the TextFieldValue at index in the shared state list, which triggers
 * recomposition. Rejected text leaves it untouched.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue

import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

class RequiredInputFilter(
    private val inputList: SnapshotStateList<TextFieldValue>,
    private val index: Int
): Function1<String, Unit> {
    override fun invoke(string: String) {

        // Accept at most five characters made of digits and a single decimal point
        val dots = string.filter { it == '.' }
        // The empty string passes both checks, so deleting all the text is allowed.
        if (string.length <= 5 && dots.length < 2) {
            if (string.matches("^[0-9.]*$".toRegex())) {
                inputList[index]  = if (inputList[index].text == "") {
                    TextFieldValue(FormatConverter.noDecimalInput(string))
                } else {
                    TextFieldValue(string)
                }
            }
        }

    }

}
