/*
 * Supplies lazy-list item content showing a centered, bold message from the all_caught string
 * resource.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.insights

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.TextColor
import com.velviza.pixsterstudio.ketodietican.util.GothamBold

/**
 * The LazyItemScope receiver lets it be passed straight in as item content; fillMaxWidth is what
 * lets TextAlign.Center center the text across the row.
 */
internal val allCaughtUpItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.all_caught),
        modifier = Modifier.fillMaxWidth().padding(all = 20.dp),
        color = TextColor,
        fontSize = 20.sp,
        fontFamily = GothamBold,
        textAlign = TextAlign.Center,
    )
}
