/*
 * Renders the vitamins string resource as a bold, black, 12sp label padded by 12dp. Its
 * receiver-only lazy item signature lets an instance serve as the content of a single list item.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.meal

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.fontBlack
import com.velviza.pixsterstudio.ketodietican.util.gothamBold

/**
 * The stored Context supplies the string, so the label uses that context's resources and locale.
 */
internal class VitaminsHeaderItem(
    private val context: Context
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Text(
            text = context.resources.getString(R.string.vitamins),
            modifier = Modifier.padding(12.dp),
            color = fontBlack,
            fontSize = 12.sp,
            fontFamily = gothamBold
        )
    }
}
