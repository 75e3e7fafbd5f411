/*
 * Keeps a serving edit only when it is at most four characters of digits and dots with at most one
 * dot; otherwise the old value stays.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.runtime.MutableState
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

class ServingInputFilter(
    private val servingInput: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.length <= 4 && it.count { it == '.' } < 2) {
            val regex = "^[0-9.]*\$".toRegex()
            if (regex.matches(it)) {
                servingInput.value =
                    if (servingInput.value == "") {
                        FormatConverter.noDecimalInput(it)
                    } else {
                        it
                    }
            }
        }
    }
}
