/*
 * Shows the emojis in a lazy five-column grid, each in a round cell whose fill marks the one equal
 * to selectedEmoji. A tap hands the cell's icon string to itemSelected, and the fill moves only
 * when the caller passes that value back as selectedEmoji.
 */
package com.velviza.pixsterstudio.ketodietican.screens.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.screens.main.diary.EmojiList
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicColor
import com.velviza.pixsterstudio.ketodietican.ui.theme.mainBackGroundColor

/** The emojis to pick from, the chosen one ringed in the brand colour; a tap hands its emoji to itemSelected. */
@Composable
fun EmojiGrid(
    emojiList: List<EmojiList>,
    selectedEmoji: String,
    boxHeight: Float = 0.5f,
    itemSelected: (String) -> Unit
) {
    // fillMaxHeight takes a fraction of the parent's height, so the default 0.5 gives the grid
    // half of it and it scrolls past that. For example, 12 emojis make rows of 5, 5 and 2.
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(boxHeight)
            .padding(12.dp)
    ) {
        // Selection is by string equality on icon, so if the list held duplicate icons they would
        // all be filled at once.
        items(emojiList) { emoji ->
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(6.dp)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .background(if (emoji.icon == selectedEmoji) basicColor else mainBackGroundColor)
                    .noRippleClickable { itemSelected(emoji.icon) }
            ) {
                Text(text = emoji.icon, fontSize = 26.sp)
            }
        }
    }
}
