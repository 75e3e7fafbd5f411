/*
 * Draws one row of the required-fields section of a lazy list, and is shaped like an indexed item
 * lambda for items(count). It pairs the title and placeholder from requiredInfoList with the value
 * in requireInputList at the same index. Edits are filtered by RequiredInputFilter.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue

import com.velviza.pixsterstudio.ketodietican.screens.main.diary.settings.BasicDivider
import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextField3

class RequiredInfoItemContent(
    private val requiredInfoList: List<CustomFoodTextField>,
    private val requireInputList: SnapshotStateList<TextFieldValue>
): @Composable Function2<LazyItemScope, Int, Unit> {
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        TitleWithTextField3(
            title = requiredInfoList[index].title,
            textFieldValue = requireInputList[index],
            onValueChanged = remember(requireInputList, index) {
                RequiredInputFilter(requireInputList, index)
            },
            placeholderString = requiredInfoList[index].placeholder
        )
        // Unlike the other-nutrients section, every row here ends with a divider, including the
        // last.
        BasicDivider()
    }
}
