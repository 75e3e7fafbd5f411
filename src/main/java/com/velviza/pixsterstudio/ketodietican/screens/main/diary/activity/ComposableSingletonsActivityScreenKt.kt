/*
 * Holds two shared composable lambdas for the activity search field: a search hint label in gray
 * with the Gotham Book font, and the gray search icon. Both live in mutable fields of one object,
 * so every caller gets the same instances.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.diary.activity

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.gray_active_icon

@Suppress("All")
internal object ComposableSingletonsActivityScreenKt {
    var lambda_1: @Composable() () -> Unit = ComposableLambdaWrapper(2130109356, false){
        Text(text = stringResource(id = R.string.search_activity),
            color=gray_active_icon,
            fontFamily=FontFamily(Font(R.font.gotham_book))
        )
    }

    /**
     * Color.Unspecified keeps the drawable's own colors instead of applying the default icon tint.
     */
    var lambda_2: @Composable() () -> Unit = ComposableLambdaWrapper(2045299885, false){
        Icon(painter = painterResource(
            id = R.drawable.ic_search_gray),
            contentDescription = "Search Icon",
            tint = Color.Unspecified
        )
    }
}
