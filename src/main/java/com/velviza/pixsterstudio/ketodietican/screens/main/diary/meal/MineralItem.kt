/*
 * Renders one mineral row of a lazy list: the title and placeholder come from mineralInfoList and
 * the current text from mineralInputList at the same index, followed by a thin divider.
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

@Composable
private fun LazyItemScope.MineralItem(
    mineralInfoList: List<CustomFoodTextField>,
    mineralInputList: SnapshotStateList<TextFieldValue>,
    index: Int
) {
    val title = mineralInfoList[index].title
    // Reading the snapshot list here makes the row recompose when the filter writes a new value;
    // index must be valid in both lists.
    val content = mineralInputList[index]
    val placeholder = mineralInfoList[index].placeholder
    // Keyed on the list and index, so one filter instance is reused across recompositions and
    // replaced only when either of them changes.
    val onValueChanged = remember(mineralInputList, index) {
        MineralInputFilter(mineralInputList, index)
    }
    TitleWithTextField3(
        title = title,
        textFieldValue = content,
        placeholder = placeholder,
        onValueChanged = onValueChanged
    )
    Divider(
        modifier = Modifier.padding(horizontal = 6.dp),
        thickness = 0.5.dp,
        color = DividerLightColor
    )
}
