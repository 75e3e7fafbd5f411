/*
 * Draws one row of the carbs section of a lazy list, and is shaped like an indexed item lambda so
 * it can be handed to items(count). The row takes its title and placeholder from carbsInfoList and
 * its value from carbsInputList at the same index, so both lists must line up. Edits go through
 * CarbsInputFilter.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.velviza.pixsterstudio.ketodietican.screens.view.TitleWithTextField3
import com.velviza.pixsterstudio.ketodietican.ui.theme.DividerLightColor

class CarbsInfoItemContent(
    private val carbsInfoList: List<CustomFoodTextField>,
    private val carbsInputList: SnapshotStateList<TextFieldValue>
): @Composable Function2<LazyItemScope, Int, Unit> {
    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        TitleWithTextField3(
            title = carbsInfoList[index].title,
            textFieldValue = carbsInputList[index],
            onValueChanged = remember(carbsInputList, index) {
                CarbsInputFilter(carbsInputList, index)
            },
            placeholderString = carbsInfoList[index].placeholder
        )
        Divider(
            modifier = Modifier.padding(horizontal = 6.dp),
            thickness = 0.5.dp,
            color = DividerLightColor
        )
    }
}
