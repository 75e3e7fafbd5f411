/*
 * Holds one shared composable lambda that draws the placeholder text for the post box: the
 * localized what_s_on_your_mind string in postHintTextColor, 15sp, gothamBook, start-aligned.
 */
package com.velviza.pixsterstudio.ketodietican.screens.main.community.createPost

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.velviza.pixsterstudio.ketodietican.R
import com.velviza.pixsterstudio.ketodietican.ui.theme.postHintTextColor
import com.velviza.pixsterstudio.ketodietican.util.gothamBook

internal object ComposableSingletonsCommunityCreatePostKt {
    /**
     * Built once when the object loads, so every caller reuses this instance rather than getting a
     * new lambda each time.
     */
    internal var lambda1: @Composable () -> Unit = {
        Text(
            stringResource(R.string.what_s_on_your_mind), color = postHintTextColor,
            fontSize = 15.sp, fontFamily = gothamBook, textAlign = TextAlign.Start
        )
    }
}
