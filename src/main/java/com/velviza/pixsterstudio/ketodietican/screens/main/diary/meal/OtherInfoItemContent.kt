/*
 * Draws one row of the other-nutrients section of a lazy list, and is shaped like an indexed item
 * lambda for items(count). Titles and placeholders come from otherInfoList and the value from
 * otherInputList at the same index, so the two lists must match in length. Edits share
 * RequiredInputFilter with the required section.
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

class OtherInfoItemContent(
    private val otherInfoList: List<CustomFoodTextField>,
    private val otherInputList: SnapshotStateList<TextFieldValue>
): @Composable Function2<LazyItemScope, Int, Unit> {

    @Composable
    override fun invoke(p1: LazyItemScope, index: Int) {
        TitleWithTextField3(
            title = otherInfoList[index].title,
            textFieldValue = otherInputList[index],
            onValueChanged = remember(otherInputList, index) {
                RequiredInputFilter(otherInputList, index)
            },
            placeholderString = otherInfoList[index].placeholder
        )

        // No divider below the last entry
        if(otherInfoList.lastIndex != index){
            // For a three-entry list, rows 0 and 1 get a divider and row 2 does not.
            Divider(
                modifier = Modifier.padding(horizontal = 6.dp),
                thickness = 0.5.dp,
                color = DividerLightColor
            )
        }
    }

}
