/*
 * Draws one vitamin row of a lazy list, with the title and placeholder from vitaminInfoList and
 * the text from vitaminInputList at the same index, and a divider below. Edits that pass the
 * checks replace the list entry, which recomposes the field; any other edit is ignored, so the
 * field keeps its previous text.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextField3
import com.velviza.pixsterstudio.ketodietican.ui.theme.dividerLightColor
import com.velviza.pixsterstudio.ketodietican.util.FormatConverter

/**
 * Usable directly as item content for items(count); the count must not exceed the size of either
 * list.
 */
internal class VitaminInputItem(
    private val vitaminInfoList: List<CustomFoodTextField>,
    private val vitaminInputList: SnapshotStateList<TextFieldValue>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        TitleWithTextField3(
            title = vitaminInfoList[index].title,
            textFieldValue = vitaminInputList[index],
            placeholder = vitaminInfoList[index].placeholder
        ) { current ->
            // Accept up to five characters of digits with at most one decimal point
            val dotCount: List<Char> = current.toCharArray().toMutableList().filter { char -> char == '.' }
            if (current.length <= 5 && dotCount.size < 2) {
                // Rejects letters and signs, so "5a" is dropped; the empty string matches, so
                // clearing the field is allowed.
                if (current.matches(Regex("^[0-9.]*$"))) {
                    // The first input into an empty field goes through
                    // FormatConverter.noDecimalInput, and a non-empty field takes the new text
                    // unchanged.
                    vitaminInputList[index] = if (vitaminInputList[index].text.isEmpty()) TextFieldValue(FormatConverter.noDecimalInput(current))
                    else TextFieldValue(current)
                }
            }
        }

        Divider(
            modifier = Modifier.padding(horizontal = 6.dp),
            thickness = 0.5.dp,
            color = dividerLightColor
        )
    }
}
