/*
 * Draws one entry of a lazy list: a hairline grey divider, then the entry's text, centred with
 * padding in a book-weight font. As an extension on LazyItemScope, it can only be called from
 * inside a lazy list's item content.
 */
package com.velviza.pixsterstudio.ketodietican.screens.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.basicBlackColor

/**
 * The caller must pass an index in 0 until infoList.size, because infoList[index] throws
 * otherwise.
 */
@Composable
fun LazyItemScope.confusedInfoItem(infoList: List<String>, index: Int) {
    // The divider comes first, so each entry is separated from whatever sits above it.
    Divider(modifier = Modifier
        .fillMaxWidth()
        .height(0.5.dp),
        color = Color(0xFFD8D8D8)
    )

    // 19dp of side padding and 9dp of vertical padding keep the text off the divider and off the
    // edges.
    Text(
        text = infoList[index],
        modifier = Modifier
            .padding(
                horizontal = 19.dp,
                vertical = 9.dp
            ),
        color = basicBlackColor,
        fontSize = 14.sp,
        fontFamily = FontFamily(Font(R.font.gotham_book)),
        textAlign = TextAlign.Center
    )
}
